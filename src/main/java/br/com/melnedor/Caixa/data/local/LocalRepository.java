/*
 * Reads and writes string entries by name in the preferences store opened for the app repository
 * key; CacheRepository keeps its JSON lists here. It also holds the last QR code read from the
 * clipboard and a segments response. The segments response has its own expiry timestamp in a
 * second entry: both are written together and the timestamp is checked on every read.
 */
package br.com.melnedor.Caixa.data.local;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Calendar;

import br.com.melnedor.Caixa.util.PreferencesBase;

public class LocalRepository extends PreferencesBase {

    private static final String CAIXA_REPOSITORY_APP_KEY = "CAIXA_REPOSITORY_APP";

    private static final String EA_QRCODE_FROM_CLIPBOARD = "EA_QRCODE_FROM_CLIPBOARD";
    /**
     * Distinct from the entry CachedItemType.CACHE_SEGMENTS writes, which is named
     * "CACHE_SEGMENTO", so the two segment caches do not overwrite each other.
     */
    private static final String CACHE_SEGMENTS = "CACHE_SEGMENTS";

    public LocalRepository(String key, Context ctx) {
        super(key, ctx);
    }

    /**
     * Each call builds a new wrapper over the same key, so values written through one instance are
     * read by any other.
     */
    public static LocalRepository newInstance(Context context) {
        return new LocalRepository(CAIXA_REPOSITORY_APP_KEY, context);
    }

    /**
     * apply updates the in-memory values at once and writes them to disk asynchronously.
     */
    public void save(String entity, String content) {
        SharedPreferences.Editor edit = get().edit();
        edit.putString(entity, content);
        edit.apply();
    }

    public String get(String type) {
        // Returns null when the entry was never saved, which CacheRepository treats as an empty
        // cache.
        return get().getString(type, null);
    }

    public String getQrCodeAlreadyReadFromClipbord() {
        // Returns an empty string rather than null when nothing was saved.
        return get().getString(EA_QRCODE_FROM_CLIPBOARD, "");
    }

    public void setQrCodeAlreadyReadFromClipbord(String qrCodeLastSavedInClipboard) {
        SharedPreferences.Editor edit = get().edit();
        edit.putString(EA_QRCODE_FROM_CLIPBOARD, qrCodeLastSavedInClipboard);
        edit.apply();
    }

    public String getSegmentsResponse() {
        // A missing timestamp reads as 0 and yields null, as does one earlier than now; an expiry
        // equal to the current time still counts as valid.
        long validate = get().getLong(CACHE_SEGMENTS_VALIDATE, 0);
        long currentTimeMillis = Calendar.getInstance().getTimeInMillis();

        return (validate != 0 && validate >= currentTimeMillis) ? get().getString(CACHE_SEGMENTS, null) : null;
    }

    private static final String CACHE_SEGMENTS_VALIDATE = "CACHE_SEGMENTS_VALIDATE";
    public void setSegmentsResponse(String segments) {
        int SEGMENTS_DEADLINE = 15;
        Long validate = calcValidate(Calendar.DATE, SEGMENTS_DEADLINE);

        // Both values go through one editor, so the response and its expiry are applied together.
        SharedPreferences.Editor edit = get().edit();
        edit.putString(CACHE_SEGMENTS, segments);
        edit.putLong(CACHE_SEGMENTS_VALIDATE, validate);
        edit.apply();
    }

    public static Long calcValidate(int calendarField, int amount) {
        Calendar cal = Calendar.getInstance();
        cal.add(calendarField, amount);
        return cal.getTimeInMillis();
    }
}
