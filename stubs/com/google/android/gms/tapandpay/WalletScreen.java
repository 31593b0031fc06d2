/*
 * Stand-in for the device wallet's screens (Google Play services; play-services-tapandpay is not
 * served), which TapAndPayClient opens: the user accepts at once. It creates the wallet,
 * opens a push-tokenize session for a card, or completes one by adding its card to the wallet,
 * and finishes with the result the wallet's screens give.
 */
package com.google.android.gms.tapandpay;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.google.android.gms.tapandpay.issuer.CreatePushTokenizeSessionRequest;
import com.google.android.gms.tapandpay.issuer.TokenInfo;
import com.google.gson.Gson;

import java.util.List;
import java.util.UUID;

public class WalletScreen extends Activity {

    static final String CREATE_WALLET = "com.google.android.gms.tapandpay.CREATE_WALLET";
    static final String CREATE_SESSION = "com.google.android.gms.tapandpay.CREATE_PUSH_TOKENIZE_SESSION";
    static final String COMPLETE_SESSION = "com.google.android.gms.tapandpay.COMPLETE_PUSH_TOKENIZE_SESSION";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences wallet = TapAndPayClient.wallet(this);
        String id = UUID.randomUUID().toString();
        switch (String.valueOf(getIntent().getAction())) {
            case CREATE_WALLET:
                wallet.edit().putString("walletId", id).apply();
                setResult(RESULT_OK);
                break;
            case CREATE_SESSION:
                CreatePushTokenizeSessionRequest request = getIntent().getParcelableExtra("request");
                wallet.edit().putString("session." + id, new Gson().toJson(request)).apply();
                setResult(RESULT_OK, new Intent().putExtra("extra_tokenization_session_id", id));
                break;
            case COMPLETE_SESSION:
                String session = "session." + getIntent().getStringExtra("session_id");
                CreatePushTokenizeSessionRequest card = new Gson().fromJson(wallet.getString(session, null), CreatePushTokenizeSessionRequest.class);
                if (card == null) break;
                List<TokenInfo> tokens = TapAndPayClient.tokens(wallet);
                tokens.add(new TokenInfo(id, card.getLastDigits(), TapAndPay.TOKEN_STATE_ACTIVE));
                wallet.edit().remove(session).putString("tokens", new Gson().toJson(tokens)).apply();
                setResult(RESULT_OK, new Intent().putExtra("extra_issuer_token_id", id));
                break;
        }
        finish();
    }
}
