package helpers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.tapandpay.TapAndPay;
import com.google.android.gms.tapandpay.TapAndPayClient;
import com.google.android.gms.tapandpay.TapAndPayStatusCodes;
import com.google.android.gms.tapandpay.issuer.CreatePushTokenizeSessionRequest;
import com.google.android.gms.tapandpay.issuer.TokenInfo;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import listeners.ErrorListener;
import listeners.SuccessListener;

/**
 * The cards of the device's wallet (Tap and Pay) for the web pages: the active wallet (created with
 * the user's consent when there is none, rc 3241), the wallet's cards, and adding a card to it
 * (PushTokenizeActivity, rc 3242). Each call answers the page's callback with 'SUCCESS' and the
 * value, or 'ERROR' and the wallet's status code.
 */
public class TokenManager {

    private static final int REQUEST_CREATE_WALLET = 3241;
    private static final int REQUEST_TOKENIZE = 3242;

    private final TapAndPayClient client;
    private String walletCallback;
    private String tokenizeCallback;

    public TokenManager(Context context) {
        client = TapAndPay.getClient(context);
    }

    private static String answer(String callback, String status, Object value) {
        return "javascript:" + callback + "('" + status + "', '" + value + "');";
    }

    private static int status(Exception e) {
        return e instanceof ApiException ? ((ApiException) e).getStatusCode() : CommonStatusCodes.ERROR;
    }

    public void getActiveWalletId(String callback, Activity activity, SuccessListener<String> success, ErrorListener<String> error) {
        walletCallback = callback;
        client.getActiveWalletId()
                .addOnSuccessListener(walletId -> success.onSuccess(answer(callback, "SUCCESS", walletId)))
                .addOnFailureListener(e -> {
                    if (status(e) == TapAndPayStatusCodes.TAP_AND_PAY_NO_ACTIVE_WALLET) {
                        client.createWallet(activity, REQUEST_CREATE_WALLET);
                    } else {
                        error.onFailure(answer(callback, "ERROR", status(e)));
                    }
                });
    }

    public void getTokens(String callback, SuccessListener<String> success, ErrorListener<String> error) {
        client.listTokens()
                .addOnSuccessListener(tokens -> {
                    List<Map<String, Object>> cards = new ArrayList<>();
                    for (TokenInfo token : tokens) {
                        Map<String, Object> card = new LinkedHashMap<>();
                        card.put("issuerTokenId", token.getIssuerTokenId());
                        card.put("lastDigits", token.getFpanLastFour());
                        card.put("tokenState", token.getTokenState());
                        cards.add(card);
                    }
                    success.onSuccess(answer(callback, "SUCCESS", new Gson().toJson(cards)));
                })
                .addOnFailureListener(e -> error.onFailure(answer(callback, "ERROR", status(e))));
    }

    public void pushTokenize(String key, String appName, String card, String previousWallet, String callback,
                             Activity activity, ErrorListener<String> error) {
        tokenizeCallback = callback;
        activity.startActivityForResult(new Intent(activity, PushTokenizeActivity.class)
                .putExtra(PushTokenizeActivity.EXTRA_REQUEST, new CreatePushTokenizeSessionRequest(key, appName, card)), REQUEST_TOKENIZE);
    }

    public void onTokenizeResult(Intent data, int resultCode, SuccessListener<String> success, ErrorListener<String> error) {
        if (resultCode == Activity.RESULT_OK) {
            success.onSuccess(answer(tokenizeCallback, "SUCCESS", data.getStringExtra(PushTokenizeActivity.EXTRA_ISSUER_TOKEN_ID)));
        } else {
            error.onFailure(answer(tokenizeCallback, "ERROR", data != null
                    ? data.getIntExtra(PushTokenizeActivity.EXTRA_STATUS, CommonStatusCodes.CANCELED) : CommonStatusCodes.CANCELED));
        }
    }

    /** The wallet's creation, asked by getActiveWalletId: created, the page gets its id. */
    public void onPermissionResult(int resultCode, Activity activity, SuccessListener<String> success, ErrorListener<String> error) {
        if (resultCode == Activity.RESULT_OK) {
            getActiveWalletId(walletCallback, activity, success, error);
        } else {
            error.onFailure(answer(walletCallback, "ERROR", CommonStatusCodes.CANCELED));
        }
    }
}
