package br.com.melnedor.Caixa.domain.BO;

import android.content.Context;

public final class AccountBO_ extends AccountBO {

    private static AccountBO_ instance_;

    public static synchronized AccountBO_ getInstance_(Context context) {
        if (instance_ == null) {
            instance_ = new AccountBO_();
        }
        return instance_;
    }
}
