package br.com.melnedor.Caixa.rating;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;

import br.com.melnedor.Caixa.R;
import br.com.melnedor.Caixa.data.local.RatingSharedPreference;

/**
 * Asks for a store review after enough successful operations in the logged-in area, and not
 * before the date the last answer set. An error starts the count again.
 */
public class RatingAppHelper {

    static final int OPERACOES_ANTES_DE_PEDIR = 3;
    static final long ADIAMENTO = 30L * 24 * 60 * 60 * 1000;

    private final Context context;
    private final RatingSharedPreference preference;

    private RatingAppHelper(Context context) {
        this.context = context;
        this.preference = RatingSharedPreference.getInstance(context.getApplicationContext());
    }

    public static RatingAppHelper getInstance(Context context) {
        return new RatingAppHelper(context);
    }

    /**
     * The first start sets the count to zero, with no date to wait for.
     */
    public void start() {
        if (preference.getTimesBefore() < 0) {
            preference.setTimesBefore(0);
            preference.setMinRatingTimeStamp(0);
        }
    }

    public void registerSuccess() {
        int vezes = preference.getTimesBefore() + 1;
        preference.setTimesBefore(vezes);
        if (vezes >= OPERACOES_ANTES_DE_PEDIR && System.currentTimeMillis() >= preference.getMinRatingTimeStamp()
                && context instanceof Activity) {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    pedirAvaliacao();
                }
            });
        }
    }

    public void registerError() {
        preference.setTimesBefore(0);
    }

    private void pedirAvaliacao() {
        new AlertDialog.Builder(context)
                .setTitle(R.string.avaliar_titulo)
                .setMessage(R.string.avaliar_mensagem)
                .setPositiveButton(R.string.avaliar_agora, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        preference.setMinRatingTimeStamp(Long.MAX_VALUE);
                        context.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=" + context.getPackageName())));
                    }
                })
                .setNegativeButton(R.string.avaliar_depois, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        preference.setTimesBefore(0);
                        preference.setMinRatingTimeStamp(System.currentTimeMillis() + ADIAMENTO);
                    }
                })
                .show();
    }
}
