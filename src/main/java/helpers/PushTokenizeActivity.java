package helpers;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tapandpay.issuer.PushTokenizeSessionFragment;

/**
 * Hosts the wallet's push-tokenize session (PushTokenizeSessionFragment) for TokenManager.pushTokenize:
 * the session is created, then completed, and the wallet's issuer token id comes back
 * (EXTRA_ISSUER_TOKEN_ID), or the failure's status code (EXTRA_STATUS, RESULT_CANCELED).
 */
public class PushTokenizeActivity extends AppCompatActivity implements PushTokenizeSessionFragment.PushTokenizeSessionCallback {

    static final String EXTRA_REQUEST = "request";
    static final String EXTRA_ISSUER_TOKEN_ID = "issuerTokenId";
    static final String EXTRA_STATUS = "status";
    private static final String TAG_SESSION = "push-tokenize-session";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            PushTokenizeSessionFragment.newInstance(getIntent().getParcelableExtra(EXTRA_REQUEST))
                    .show(getSupportFragmentManager(), TAG_SESSION);
        }
    }

    @Override
    public void onSessionCreated(String sessionId, String walletId) {
        ((PushTokenizeSessionFragment) getSupportFragmentManager().findFragmentByTag(TAG_SESSION)).completePushTokenizeSession();
    }

    @Override
    public void onSessionCompleted(String issuerTokenId) {
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_ISSUER_TOKEN_ID, issuerTokenId));
        finish();
    }

    @Override
    public void onSessionCreationException(ApiException exception) {
        fail(exception);
    }

    @Override
    public void onSessionCompletionException(ApiException exception) {
        fail(exception);
    }

    private void fail(ApiException exception) {
        setResult(RESULT_CANCELED, new Intent().putExtra(EXTRA_STATUS, exception.getStatusCode()));
        finish();
    }
}
