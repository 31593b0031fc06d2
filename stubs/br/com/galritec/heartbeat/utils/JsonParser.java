/*
 * Stand-in for the heartbeat SDK's JSON helper: a list as a JSON array.
 */
package br.com.galritec.heartbeat.utils;

import java.util.List;

import org.json.JSONArray;

public final class JsonParser {

    private JsonParser() {
    }

    public static String toJson(List<String> list) {
        return new JSONArray(list).toString();
    }
}
