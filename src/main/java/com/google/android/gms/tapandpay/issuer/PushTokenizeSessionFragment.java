package com.google.android.gms.tapandpay.issuer;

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
import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.tapandpay.zzad;
import com.google.android.gms.tapandpay.R;
import com.google.android.gms.tapandpay.TapAndPayClient;

public class PushTokenizeSessionFragment extends DialogFragment {
    TapAndPayClient zza;
    private CreatePushTokenizeSessionRequest zzc;
    private PushTokenizeSessionCallback zzb;
    private String zzd;
    private String zze;
    /**
     * The launchers are registered in field initializers because result launchers must exist
     * before the fragment is created. -1 is RESULT_OK and 0 is RESULT_CANCELED.
     */
    private final ActivityResultLauncher<IntentSenderRequest> zzf = registerForActivityResult(new ActivityResultContracts.StartIntentSenderForResult(), result -> {
        int resultCode = result.getResultCode();
        if (resultCode == -1) {
            Intent data = result.getData();
            if (data != null) {
                zze = data.getStringExtra("extra_tokenization_session_id");
                zzb.onSessionCreated(zze, zzd);
                return;
            }
            // An OK result with no data falls through as a failure carrying status -1.
            resultCode = -1;
        }
        if (resultCode == 0) {
            zzb.onSessionCreationException(new ApiException(new Status(13, "Operation cancelled.")));
            return;
        }
        zzb.onSessionCreationException(new ApiException(new Status(resultCode, "Error creating session.")));
    });
    /**
     * Uses the same result mapping as zzf, but for the completion step. Success reports the issuer
     * token id.
     */
    private final ActivityResultLauncher<IntentSenderRequest> zzg = registerForActivityResult(new ActivityResultContracts.StartIntentSenderForResult(), result -> {
        int resultCode = result.getResultCode();
        if (resultCode == -1) {
            Intent data = result.getData();
            if (data != null) {
                zzb.onSessionCompleted(data.getStringExtra("extra_issuer_token_id"));
                return;
            }
            resultCode = -1;
        }
        if (resultCode == 0) {
            zzb.onSessionCompletionException(new ApiException(new Status(13, "Operation cancelled.")));
            return;
        }
        zzb.onSessionCompletionException(new ApiException(new Status(resultCode, "Error completing session.")));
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
     * Needs zze from a successful creation or from restored state. The value returned by zzb is
     * launched through zzg.
     */
    public void completePushTokenizeSession() {
        zza.zzb(zze).addOnSuccessListener(result -> {
            IntentSenderRequest result2 = new IntentSenderRequest.Builder(result).build();
            zzg.launch(result2);
        }).addOnFailureListener(e -> zzb.onSessionCompletionException((ApiException) e));
    }

    @Override
    public void onAttach(@RecentlyNonNull Context context) {
        super.onAttach(context);
        // A client assigned before attach is kept. Otherwise a zzad is built from this context.
        if (zza == null) {
            zza = new zzad(context);
        }
        // The host context must implement PushTokenizeSessionCallback, or attach fails here.
        if (context instanceof PushTokenizeSessionCallback) {
            zzb = (PushTokenizeSessionCallback) context;
            return;
        }
        String valueOf = String.valueOf(context);
        // 43 is the length of " must implement PushTokenizeSessionCallback", so the builder never
        // grows.
        StringBuilder sb = new StringBuilder(valueOf.length() + 43);
        sb.append(valueOf);
        sb.append(" must implement PushTokenizeSessionCallback");
        throw new ClassCastException(sb.toString());
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setStyle(1, R.style.TapAndPayTheme);
    }

    @Override
    @RecentlyNullable
    public View onCreateView(@RecentlyNonNull LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.tokenization_fragment, viewGroup, false);
    }

    /**
     * Saving both ids lets a recreated fragment skip starting a second session.
     */
    @Override
    public void onSaveInstanceState(@RecentlyNonNull Bundle bundle) {
        super.onSaveInstanceState(bundle);
        bundle.putString("wallet_id", zzd);
        bundle.putString("session_id", zze);
    }

    @Override
    public void onViewCreated(@RecentlyNonNull View view, Bundle bundle) {
        // The progress view's drawable must be Animatable, or the cast throws.
        super.onViewCreated(view, bundle);
        ((Animatable) ((ImageView) view.findViewById(R.id.tp_progress)).getDrawable()).start();
        if (getArguments() == null || getArguments().getParcelable("request") == null) {
            throw new IllegalStateException("Fragment must be initialized through newInstance()");
        }
        zzc = (CreatePushTokenizeSessionRequest) getArguments().getParcelable("request");
        // Restored ids take priority over starting afresh.
        if (bundle != null) {
            zzd = bundle.getString("wallet_id");
            zze = bundle.getString("session_id");
        }
        // Creation starts only when neither id is known. The wallet id is fetched first because
        // onSessionCreated reports it with the session id. The result of zza(zzc) is then launched
        // through zzf. A failure in either step goes to onSessionCreationException.
        if (zzd == null && zze == null) {
            zza.getActiveWalletId().addOnSuccessListener(walletId -> {
                this.zzd = walletId;
                zza.zza(zzc).addOnSuccessListener(result2 -> {
                    IntentSenderRequest result3 = new IntentSenderRequest.Builder(result2).build();
                    zzf.launch(result3);
                }).addOnFailureListener(e -> zzb.onSessionCreationException((ApiException) e));
            }).addOnFailureListener(e -> zzb.onSessionCreationException((ApiException) e));
        }
    }

    public interface PushTokenizeSessionCallback {
        void onSessionCompleted(@RecentlyNonNull String issuerTokenId);

        void onSessionCompletionException(@RecentlyNonNull ApiException exception);

        void onSessionCreated(@RecentlyNonNull String sessionId, @RecentlyNonNull String walletId);

        void onSessionCreationException(@RecentlyNonNull ApiException exception);
    }
}
