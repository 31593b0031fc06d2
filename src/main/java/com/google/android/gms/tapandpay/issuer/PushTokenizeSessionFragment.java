/*
 * Dialog fragment that runs a two-step push tokenization session through TapAndPayClient while
 * showing an animated progress view. On first view creation it fetches the active wallet id, then
 * launches the result of client.zza through createSessionLauncher, which reports the session id
 * with the wallet id. The host later calls completePushTokenizeSession to launch the completion
 * step and receive the issuer token id. The host context must implement
 * PushTokenizeSessionCallback, which receives every success and failure. Both ids survive
 * recreation in saved state, so creation is not repeated once either is known.
 */
package com.google.android.gms.tapandpay.issuer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Animatable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.RecentlyNonNull;
import androidx.annotation.RecentlyNullable;
import androidx.fragment.app.DialogFragment;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.tapandpay.zzad;
import com.google.android.gms.tapandpay.R;
import com.google.android.gms.tapandpay.TapAndPayClient;

public class PushTokenizeSessionFragment extends DialogFragment {
    /**
     * Package-visible. onAttach assigns a new zzad only when it is still null, so a client set
     * earlier is kept.
     */
    TapAndPayClient client;
    /**
     * Read from the arguments in onViewCreated, then passed to client.zza.
     */
    private CreatePushTokenizeSessionRequest request;
    /**
     * The host context, set in onAttach. Every launcher result and every task failure is reported
     * here.
     */
    private PushTokenizeSessionCallback callback;
    private String walletId;
    /**
     * Set by a successful creation result or restored from saved state.
     * completePushTokenizeSession passes it to client.zzb.
     */
    private String sessionId;
    /**
     * The launchers are registered in field initializers because result launchers must exist
     * before the fragment is created.
     */
    private final ActivityResultLauncher<IntentSenderRequest> createSessionLauncher = registerForActivityResult(new ActivityResultContracts.StartIntentSenderForResult(), result -> {
        int resultCode = result.getResultCode();
        if (resultCode == Activity.RESULT_OK) {
            Intent data = result.getData();
            if (data != null) {
                // The session id is stored before reporting, so onSaveInstanceState keeps it and
                // completion can use it.
                sessionId = data.getStringExtra("extra_tokenization_session_id");
                callback.onSessionCreated(sessionId, walletId);
                return;
            }
        }
        // A cancel maps to CommonStatusCodes.ERROR. Any other code, including OK with null data,
        // becomes the error's status code. For example, RESULT_OK with no data reaches the last
        // line with status code -1.
        if (resultCode == Activity.RESULT_CANCELED) {
            callback.onSessionCreationException(new ApiException(new Status(CommonStatusCodes.ERROR, "Operation cancelled.")));
            return;
        }
        callback.onSessionCreationException(new ApiException(new Status(resultCode, "Error creating session.")));
    });
    /**
     * Uses the same result mapping as createSessionLauncher, but for the completion step. Success
     * reports the issuer token id.
     */
    private final ActivityResultLauncher<IntentSenderRequest> completeSessionLauncher = registerForActivityResult(new ActivityResultContracts.StartIntentSenderForResult(), result -> {
        int resultCode = result.getResultCode();
        if (resultCode == Activity.RESULT_OK) {
            Intent data = result.getData();
            if (data != null) {
                callback.onSessionCompleted(data.getStringExtra("extra_issuer_token_id"));
                return;
            }
        }
        if (resultCode == Activity.RESULT_CANCELED) {
            callback.onSessionCompletionException(new ApiException(new Status(CommonStatusCodes.ERROR, "Operation cancelled.")));
            return;
        }
        callback.onSessionCompletionException(new ApiException(new Status(resultCode, "Error completing session.")));
    });

    @RecentlyNonNull
    public static PushTokenizeSessionFragment newInstance(@RecentlyNonNull CreatePushTokenizeSessionRequest request) {
        PushTokenizeSessionFragment pushTokenizeSessionFragment = new PushTokenizeSessionFragment();
        Bundle arguments = new Bundle();
        arguments.putParcelable("request", request);
        pushTokenizeSessionFragment.setArguments(arguments);
        return pushTokenizeSessionFragment;
    }

    /**
     * Needs sessionId from a successful creation or from restored state. The value returned by
     * client.zzb is launched through completeSessionLauncher.
     */
    public void completePushTokenizeSession() {
        client.zzb(sessionId).addOnSuccessListener(result -> {
            IntentSenderRequest senderRequest = new IntentSenderRequest.Builder(result).build();
            completeSessionLauncher.launch(senderRequest);
        }).addOnFailureListener(e -> callback.onSessionCompletionException((ApiException) e));
    }

    @Override
    public void onAttach(@RecentlyNonNull Context context) {
        super.onAttach(context);
        if (client == null) {
            client = new zzad(context);
        }
        if (context instanceof PushTokenizeSessionCallback) {
            callback = (PushTokenizeSessionCallback) context;
            return;
        }
        // A host that does not implement the callback fails at attach time instead of at the first
        // result.
        throw new ClassCastException(context + " must implement PushTokenizeSessionCallback");
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Applies a dialog style without a title, using the tap-and-pay theme.
        setStyle(STYLE_NO_TITLE, R.style.TapAndPayTheme);
    }

    @Override
    @RecentlyNullable
    public View onCreateView(@RecentlyNonNull LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // The layout must contain the tp_progress ImageView with an Animatable drawable, which
        // onViewCreated casts and starts.
        return layoutInflater.inflate(R.layout.tokenization_fragment, viewGroup, false);
    }

    @Override
    public void onSaveInstanceState(@RecentlyNonNull Bundle bundle) {
        super.onSaveInstanceState(bundle);
        bundle.putString("wallet_id", walletId);
        bundle.putString("session_id", sessionId);
    }

    @Override
    public void onViewCreated(@RecentlyNonNull View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        ((Animatable) ((ImageView) view.findViewById(R.id.tp_progress)).getDrawable()).start();
        // Checked on every view creation, including after recreation, because creating a session
        // needs the request.
        if (getArguments() == null || getArguments().getParcelable("request") == null) {
            throw new IllegalStateException("Fragment must be initialized through newInstance()");
        }
        request = getArguments().getParcelable("request");
        // On the first creation the bundle is null and both ids stay null, which starts creation
        // below.
        if (bundle != null) {
            walletId = bundle.getString("wallet_id");
            sessionId = bundle.getString("session_id");
        }
        // Creation starts only when neither id is known. The wallet id is fetched first because
        // onSessionCreated reports it with the session id. The result of client.zza(request) is then
        // launched through createSessionLauncher. A failure in either step goes to
        // onSessionCreationException.
        if (walletId == null && sessionId == null) {
            client.getActiveWalletId().addOnSuccessListener(walletId -> {
                this.walletId = walletId;
                client.zza(request).addOnSuccessListener(result -> {
                    IntentSenderRequest senderRequest = new IntentSenderRequest.Builder(result).build();
                    createSessionLauncher.launch(senderRequest);
                }).addOnFailureListener(e -> callback.onSessionCreationException((ApiException) e));
            }).addOnFailureListener(e -> callback.onSessionCreationException((ApiException) e));
        }
    }

    /**
     * Implemented by the host context. Each success or failure of the two steps arrives as one of
     * these calls.
     */
    public interface PushTokenizeSessionCallback {
        void onSessionCompleted(@RecentlyNonNull String issuerTokenId);

        void onSessionCompletionException(@RecentlyNonNull ApiException exception);

        /**
         * Receives the wallet id fetched before creation, together with the new session id.
         */
        void onSessionCreated(@RecentlyNonNull String sessionId, @RecentlyNonNull String walletId);

        void onSessionCreationException(@RecentlyNonNull ApiException exception);
    }
}
