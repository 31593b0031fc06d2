/*
 * Stand-in for the heartbeat SDK's store of the device's two digests, kept in private preferences
 * with the time they were stored. They are valid when both are non-empty and expire a day after
 * they were stored; IdentificatorImpl then asks its native library again.
 */
package br.com.galritec.heartbeat.storage;

import android.content.Context;
import android.content.SharedPreferences;

public class DeviceId {

    private static final long VALIDITY_MILLIS = 24L * 60 * 60 * 1000;

    private final SharedPreferences preferences;

    public DeviceId(Context context) {
        preferences = context.getSharedPreferences("heartbeat_device_id", Context.MODE_PRIVATE);
    }

    public boolean isValid() {
        return !loadDigest1().isEmpty() && !loadDigest2().isEmpty();
    }

    public boolean isExpired() {
        return System.currentTimeMillis() - preferences.getLong("stored", 0) > VALIDITY_MILLIS;
    }

    public String loadDigest1() {
        return preferences.getString("digest1", "");
    }

    public String loadDigest2() {
        return preferences.getString("digest2", "");
    }

    public void storeDigest1(String digest) {
        store("digest1", digest);
    }

    public void storeDigest2(String digest) {
        store("digest2", digest);
    }

    private void store(String name, String digest) {
        preferences.edit().putString(name, digest).putLong("stored", System.currentTimeMillis()).apply();
    }
}
