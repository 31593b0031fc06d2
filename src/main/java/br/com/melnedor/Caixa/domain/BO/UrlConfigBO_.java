package br.com.melnedor.Caixa.domain.BO;

import android.content.Context;

public final class UrlConfigBO_ extends UrlConfigBO {

    private static UrlConfigBO_ instance_;

    private UrlConfigBO_(Context context) {
        this.context = context;
    }

    public static synchronized UrlConfigBO_ getInstance_(Context context, Object rootFragment) {
        if (instance_ == null) {
            instance_ = new UrlConfigBO_(context.getApplicationContext());
        }
        return instance_;
    }
}
