package br.com.melnedor.Caixa.model.BO;

import android.util.Log;

import br.com.melnedor.Caixa.model.bean.BannerItem;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

/**
 * The banners of the login screens, read from the selected server. Called off the UI thread.
 */
@EBean(scope = EBean.Scope.Singleton)
public class BannerBO {

    private static final String TAG = BannerBO.class.getSimpleName();
    private static final String PATH_BANNERS = "/nb/banners";

    private final OkHttpClient client = new OkHttpClient();

    @Bean
    CaixaBO caixaBO;

    /**
     * An empty list when the server has none or cannot be reached.
     */
    public List<BannerItem> getBanners() {
        Request request = new Request.Builder().url(caixaBO.getServer() + PATH_BANNERS).build();
        try (Response response = client.newCall(request).execute()) {
            List<BannerItem> banners = new Gson().fromJson(response.body().string(), new TypeToken<ArrayList<BannerItem>>(){}.getType());
            if (banners != null) {
                return banners;
            }
        } catch (Exception e) {
            Log.e(TAG, "Erro ao carregar banners", e);
        }
        return new ArrayList<>();
    }
}
