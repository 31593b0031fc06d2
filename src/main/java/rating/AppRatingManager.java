package rating;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import br.com.melnedor.Caixa.data.local.RatingSharedPreference;

/** Asks for the app's rating in the store when a page says so, not again for 30 days after an answer. */
public class AppRatingManager {

    private static final long WAIT = 30L * 24 * 60 * 60 * 1000;

    private final Activity activity;
    private final RatingSharedPreference preferences;
    private int starts;

    public AppRatingManager(Activity activity) {
        this.activity = activity;
        this.preferences = RatingSharedPreference.getInstance(activity);
    }

    public void start() {
        starts = Math.max(preferences.getTimesBefore(), 0) + 1;
    }

    public void requestReview() {
        if (System.currentTimeMillis() < preferences.getMinRatingTimeStamp()) {
            return;
        }
        preferences.setMinRatingTimeStamp(System.currentTimeMillis() + WAIT);
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
    }

    public void cancel() {
        preferences.setMinRatingTimeStamp(System.currentTimeMillis() + WAIT);
    }

    public void saveState() {
        preferences.setTimesBefore(starts);
    }
}
