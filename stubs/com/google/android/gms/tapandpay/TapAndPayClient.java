/*
 * Stand-in for play-services-tapandpay's TapAndPayClient (not served): the device's
 * wallet, a Google Play services service. It keeps the active wallet, the push-tokenize sessions
 * and the wallet's cards in the app's preferences ("tapandpay"); its screens (creating the wallet,
 * accepting a card) are the stand-in WalletScreen, reached as the real ones are: started for a
 * result, or through the PendingIntent a session call gives. zza creates a session and zzb
 * completes it, as the tree's PushTokenizeSessionFragment calls them.
 */
package com.google.android.gms.tapandpay;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tapandpay.issuer.CreatePushTokenizeSessionRequest;
import com.google.android.gms.tapandpay.issuer.TokenInfo;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class TapAndPayClient {

    private final Context context;

    protected TapAndPayClient(Context context) {
        this.context = context.getApplicationContext();
    }

    static SharedPreferences wallet(Context context) {
        return context.getSharedPreferences("tapandpay", Context.MODE_PRIVATE);
    }

    static List<TokenInfo> tokens(SharedPreferences wallet) {
        List<TokenInfo> tokens = new Gson().fromJson(wallet.getString("tokens", "[]"), new TypeToken<List<TokenInfo>>() {}.getType());
        return tokens != null ? tokens : new ArrayList<>();
    }

    public Task<String> getActiveWalletId() {
        String walletId = wallet(context).getString("walletId", null);
        return walletId != null ? Tasks.forResult(walletId)
                : Tasks.forException(new ApiException(new Status(TapAndPayStatusCodes.TAP_AND_PAY_NO_ACTIVE_WALLET, "No active wallet.")));
    }

    /** The wallet's screen that creates the wallet with the user's consent; RESULT_OK once created. */
    public void createWallet(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(WalletScreen.CREATE_WALLET).setClass(activity, WalletScreen.class), requestCode);
    }

    public Task<List<TokenInfo>> listTokens() {
        return Tasks.forResult(tokens(wallet(context)));
    }

    /** The screen that opens a session for the request's card: RESULT_OK with extra_tokenization_session_id. */
    public Task<PendingIntent> zza(CreatePushTokenizeSessionRequest request) {
        return Tasks.forResult(screen(new Intent(WalletScreen.CREATE_SESSION).putExtra("request", request)));
    }

    /** The screen that adds the session's card to the wallet: RESULT_OK with extra_issuer_token_id. */
    public Task<PendingIntent> zzb(String sessionId) {
        return Tasks.forResult(screen(new Intent(WalletScreen.COMPLETE_SESSION).putExtra("session_id", sessionId)));
    }

    private PendingIntent screen(Intent intent) {
        return PendingIntent.getActivity(context, 0, intent.setClass(context, WalletScreen.class),
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
    }
}
