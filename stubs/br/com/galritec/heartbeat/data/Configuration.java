/*
 * Stand-in for the heartbeat SDK's configuration, read from its JSON: whether the anti-smishing
 * check of SMS notifications is on.
 */
package br.com.galritec.heartbeat.data;

import org.json.JSONException;
import org.json.JSONObject;

public class Configuration {

    private final AsmsnNotification asmsnNotification;

    public Configuration(JSONObject json) throws JSONException {
        asmsnNotification = new AsmsnNotification(json.getJSONObject("asmsnNotification").getBoolean("asmsnEnable"));
    }

    public AsmsnNotification getAsmsnNotification() {
        return asmsnNotification;
    }

    public static class AsmsnNotification {

        private final boolean asmsnEnable;

        AsmsnNotification(boolean asmsnEnable) {
            this.asmsnEnable = asmsnEnable;
        }

        public boolean isAsmsnEnable() {
            return asmsnEnable;
        }
    }
}
