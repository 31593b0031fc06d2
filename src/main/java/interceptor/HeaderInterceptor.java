package interceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/** Signs each request with the device key (the WebView's user agent) and the session token, when set. */
public class HeaderInterceptor implements Interceptor {

    private final String deviceKey;
    private final String sessionToken;

    public HeaderInterceptor(String deviceKey, String sessionToken) {
        this.deviceKey = deviceKey;
        this.sessionToken = sessionToken;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder request = chain.request().newBuilder();
        if (deviceKey != null) {
            request.header("User-Agent", deviceKey);
        }
        if (sessionToken != null) {
            request.header("Authorization", "Bearer " + sessionToken);
        }
        return chain.proceed(request.build());
    }
}
