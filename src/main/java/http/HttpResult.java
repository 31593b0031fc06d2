package http;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A finished request: its JSON body when it has one, its raw body, and the failure when it
 * has none (no connection, TLS, or an HTTP error code from the infrastructure).
 */
public class HttpResult {

    public enum Status {
        OK,
        CONNECTION_FAIL,
        SSL_FAIL
    }

    private final Status status;
    private final int code;
    private final String rawBody;

    public HttpResult(Status status, int code, String rawBody) {
        this.status = status;
        this.code = code;
        this.rawBody = rawBody == null ? "" : rawBody;
    }

    public Status getStatus() {
        return status;
    }

    public String getRawBody() {
        return rawBody;
    }

    public Object getJson() {
        try {
            return new JSONObject(rawBody);
        } catch (JSONException e) {
            return null;
        }
    }

    public String getInfrastructureError() {
        return status == Status.OK && code >= 400 ? String.valueOf(code) : null;
    }
}
