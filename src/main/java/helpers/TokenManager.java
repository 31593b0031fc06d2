package helpers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import listeners.ErrorListener;
import listeners.SuccessListener;

/**
 * The cards of the device's wallet for the web pages. No wallet service is part of this build:
 * each call answers the page's callback with 'UNAVAILABLE'.
 */
public class TokenManager {

    private static final String UNAVAILABLE = "UNAVAILABLE";

    public TokenManager(Context context) {
    }

    private static String answer(String callback) {
        return "javascript:" + callback + "('" + UNAVAILABLE + "');";
    }

    public void getActiveWalletId(String callback, Activity activity, SuccessListener<String> success, ErrorListener<String> error) {
        error.onFailure(answer(callback));
    }

    public void getTokens(String callback, SuccessListener<String> success, ErrorListener<String> error) {
        error.onFailure(answer(callback));
    }

    public void pushTokenize(String key, String appName, String card, String previousWallet, String callback,
                             Activity activity, ErrorListener<String> error) {
        error.onFailure(answer(callback));
    }

    public void onTokenizeResult(Intent data, int resultCode, SuccessListener<String> success, ErrorListener<String> error) {
    }

    public void onPermissionResult(int resultCode, Activity activity, SuccessListener<String> success, ErrorListener<String> error) {
    }
}
