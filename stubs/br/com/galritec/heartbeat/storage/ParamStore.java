/*
 * Stand-in for the heartbeat SDK's parameter store: the values the app hands to the SDK (session
 * and CPF through HeartBeatHelper), kept for the life of the process and added to each event that
 * SendEventUseCase sends.
 */
package br.com.galritec.heartbeat.storage;

import java.util.LinkedHashMap;
import java.util.Map;

public class ParamStore {

    private static final Map<String, String> PARAMETERS = new LinkedHashMap<>();

    public void add(String id, String value) {
        synchronized (PARAMETERS) {
            PARAMETERS.put(id, value);
        }
    }

    public Map<String, String> getParameters() {
        synchronized (PARAMETERS) {
            return new LinkedHashMap<>(PARAMETERS);
        }
    }
}
