/*
 * Stand-in for the heartbeat SDK's event sender. The event, with the parameter store's values
 * added, is posted to the SDK's server (ServerConnection); when that fails (no network, no server)
 * it is cached in the app's files and the callback hears eventCached. resendCached, run when the
 * network comes back, posts the cached events again.
 */
package br.com.galritec.heartbeat.event;

import android.content.Context;
import android.util.Log;

import br.com.galritec.heartbeat.data.EventData;
import br.com.galritec.heartbeat.executor.Executor;
import br.com.galritec.heartbeat.network.ServerConnection;
import br.com.galritec.heartbeat.storage.ParamStore;
import br.com.galritec.heartbeat.usecase.AbstractUseCase;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SendEventUseCase extends AbstractUseCase {

    private static final String CACHE = "heartbeat-cached-events.json";

    private final Context context;
    private final EventData event;
    private Callback callback;

    public SendEventUseCase(Context context, EventData event) {
        super(new Executor());
        this.context = context.getApplicationContext();
        this.event = event;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        for (Map.Entry<String, String> parameter : new ParamStore().getParameters().entrySet()) {
            event.addParameter(parameter.getKey(), parameter.getValue());
        }
        JSONObject json = new JSONObject(event.getParameters());
        boolean sent = send(context, json);
        if (!sent) {
            cache(context, json);
        }
        if (callback != null) {
            if (sent) callback.onEventSent();
            else callback.eventCached();
        }
    }

    /** Posts again, on the executor, each event cached while sending failed. */
    public static void resendCached(final Context context) {
        new Executor().execute(new Runnable() {
            @Override
            public void run() {
                JSONArray cached = readCache(context);
                writeCache(context, new JSONArray());
                for (int i = 0; i < cached.length(); i++) {
                    JSONObject event = cached.optJSONObject(i);
                    if (!send(context, event)) cache(context, event);
                }
            }
        });
    }

    private static boolean send(Context context, JSONObject event) {
        try {
            ServerConnection.request(context, "POST", "/heartbeat/events", event.toString());
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    private static synchronized void cache(Context context, JSONObject event) {
        writeCache(context, readCache(context).put(event));
    }

    private static synchronized JSONArray readCache(Context context) {
        try (InputStream in = context.openFileInput(CACHE); Scanner text = new Scanner(in, "UTF-8")) {
            return new JSONArray(text.useDelimiter("\\A").next());
        } catch (IOException | JSONException nothingCached) {
            return new JSONArray();
        }
    }

    private static synchronized void writeCache(Context context, JSONArray events) {
        try (OutputStream out = context.openFileOutput(CACHE, Context.MODE_PRIVATE)) {
            out.write(events.toString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            Log.w("EventLib", "events not cached: " + e);
        }
    }

    public interface Callback {
        void onEventSent();

        void eventCached();
    }
}
