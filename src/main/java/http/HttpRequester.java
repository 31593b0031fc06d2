package http;

import br.com.melnedor.Caixa.presentation.webview.WebViewConfig;

import java.io.IOException;
import java.util.Map;

import javax.net.ssl.SSLException;

import client.HttpClient;
import events.RequestTracker;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

/** Sends the app's requests and turns every outcome into an HttpResult. */
public class HttpRequester {

    /** Form-encoded bodies, as the bank's endpoints read them. */
    public final Options defaultOptions = new Options();

    private final HttpClient client;

    public HttpRequester(HttpClient client, RequestTracker tracker, WebViewConfig config) {
        this.client = client;
    }

    public HttpResult post(String url, Map<String, String> params, Options options) {
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            if (param.getValue() != null) {
                body.add(param.getKey(), param.getValue());
            }
        }
        return execute(new Request.Builder().url(url).post(body.build()).build());
    }

    public HttpResult get(String url) {
        return execute(new Request.Builder().url(url).get().build());
    }

    private HttpResult execute(Request request) {
        try (Response response = client.getClient().newCall(request).execute()) {
            return new HttpResult(HttpResult.Status.OK, response.code(), response.body().string());
        } catch (SSLException e) {
            return new HttpResult(HttpResult.Status.SSL_FAIL, 0, e.getMessage());
        } catch (IOException e) {
            return new HttpResult(HttpResult.Status.CONNECTION_FAIL, 0, e.getMessage());
        }
    }

    public static class Options {
    }
}
