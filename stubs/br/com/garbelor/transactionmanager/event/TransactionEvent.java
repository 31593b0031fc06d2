/*
 * Stand-in for the transaction manager SDK's event cache: each authorised, denied or token event is
 * recorded with its time and number of optional fields, until the cache is cleared.
 */
package br.com.garbelor.transactionmanager.event;

import br.com.garbelor.fields.OptionalField;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TransactionEvent {
    private static final List<JSONObject> cache = new ArrayList<>();

    public void generateAuthorizedEventTransaction(OptionalField[] optionalFields) {
        record("authorized", optionalFields);
    }

    public void generateDeniedEventTransaction(OptionalField[] optionalFields) {
        record("denied", optionalFields);
    }

    public void generateTokenEvent(OptionalField[] optionalFields) {
        record("token", optionalFields);
    }

    public String loadEventCache() {
        synchronized (cache) {
            return new JSONArray(cache).toString();
        }
    }

    public void clearEventCache() {
        synchronized (cache) {
            cache.clear();
        }
    }

    private static void record(String type, OptionalField[] optionalFields) {
        try {
            JSONObject event = new JSONObject().put("event", type).put("time", System.currentTimeMillis())
                    .put("fields", optionalFields == null ? 0 : optionalFields.length);
            synchronized (cache) {
                cache.add(event);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
