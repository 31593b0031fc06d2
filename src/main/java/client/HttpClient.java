package client;

import okhttp3.OkHttpClient;

/** The HTTP client of the app's own requests. */
public class HttpClient {

    private final OkHttpClient client;

    public HttpClient(OkHttpClient client) {
        this.client = client;
    }

    public OkHttpClient getClient() {
        return client;
    }
}
