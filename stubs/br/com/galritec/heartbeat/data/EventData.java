/*
 * Stand-in for the heartbeat SDK's event: named parameters ("6" is the event's kind: CRON, ASMS,
 * ...), sent by SendEventUseCase.
 */
package br.com.galritec.heartbeat.data;

import java.util.LinkedHashMap;
import java.util.Map;

public class EventData {

    private final Map<String, String> parameters = new LinkedHashMap<>();

    public void addParameter(String id, String value) {
        parameters.put(id, value);
    }

    public Map<String, String> getParameters() {
        return parameters;
    }
}
