/*
 * Stores a timestamp in milliseconds and an integer count under fixed keys, reached through one
 * shared instance. Both read back as -1 until first set, and both setters write synchronously.
 */
package br.com.melnedor.Caixa.data.local;

import android.content.Context;
import android.content.SharedPreferences;

import br.com.melnedor.Caixa.util.PreferencesBase;

public class RatingSharedPreference extends PreferencesBase {
    private static final String RATING_APP_KEY = "RATING_APP";

    private final static String MIN_RATING_TIMESTAMP_KEY = "MIN_RATING_TIMESTAMP_V2";
    private final static String TIMES_BEFORE_KEY = "TIMES_BEFORE_V2";

    /**
     * Created by the first getInstance call; the Context given then is the one kept, and later
     * calls ignore their argument.
     */
    private static RatingSharedPreference ratingSharedPreference;


    private RatingSharedPreference(String key, Context context) {
        super(key, context);
    }

    public static RatingSharedPreference getInstance(Context context) {
        if (ratingSharedPreference == null) {
            ratingSharedPreference = new RatingSharedPreference(RATING_APP_KEY, context);
        }
        return ratingSharedPreference;
    }


    public long getMinRatingTimeStamp() {
        // Returns -1 when never set, so callers can tell an unset value apart from a real
        // timestamp.
        return get().getLong(MIN_RATING_TIMESTAMP_KEY, -1L);
    }

    public int getTimesBefore() {
        // Also returns -1 when never set.
        return get().getInt(TIMES_BEFORE_KEY, -1);
    }

    public void setMinRatingTimeStamp(long milliseconds) {
        SharedPreferences.Editor edit = get().edit();
        edit.putLong(MIN_RATING_TIMESTAMP_KEY, milliseconds);
        // commit writes synchronously and blocks until the value is stored, unlike the apply used
        // in LocalRepository.
        edit.commit();
    }

    public void setTimesBefore(int timesBefore) {
        SharedPreferences.Editor edit = get().edit();
        edit.putInt(TIMES_BEFORE_KEY, timesBefore);
        edit.commit();
    }
}
