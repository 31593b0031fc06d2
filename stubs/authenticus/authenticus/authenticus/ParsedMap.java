/*
 * Stand-in for the transaction manager SDK's parsed map: what MapDeserializer gives, a map of the
 * key-exchange answer's fields ("0" to "4").
 */
package authenticus.authenticus.authenticus;

import java.util.HashMap;

public class ParsedMap extends HashMap<Object, Object> {
}
