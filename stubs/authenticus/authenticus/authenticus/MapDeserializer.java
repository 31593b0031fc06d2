/*
 * Stand-in for the transaction manager SDK's map parser. The SDK's wire format is its own; this one
 * reads a JSON object of strings. Text that is no such object gives an empty map.
 */
package authenticus.authenticus.authenticus;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class MapDeserializer {
    public static Object parse(String text) {
        ParsedMap map = new ParsedMap();
        try {
            JSONObject json = new JSONObject(text);
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, json.getString(key));
            }
        } catch (JSONException e) {
            map.clear();
        }
        return map;
    }
}
