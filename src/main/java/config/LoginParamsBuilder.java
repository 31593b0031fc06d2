package config;

import android.content.Context;
import android.os.Build;

import br.com.melnedor.Caixa.util.HeartBeatHelper;

import java.util.HashMap;
import java.util.Map;

import exception.DeviceInfoException;

/** The device facts every login request carries. */
public class LoginParamsBuilder {

    private final Context context;

    public LoginParamsBuilder(Context context) {
        this.context = context;
    }

    public Map<String, String> build() throws DeviceInfoException {
        Map<String, String> params = new HashMap<>();
        try {
            params.put("dispositivo", HeartBeatHelper.getDigest(context));
            params.put("versaoApp", context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
        } catch (Exception e) {
            throw new DeviceInfoException(e.getMessage(), e);
        }
        params.put("so", "Android " + Build.VERSION.RELEASE);
        params.put("modelo", Build.MODEL);
        return params;
    }
}
