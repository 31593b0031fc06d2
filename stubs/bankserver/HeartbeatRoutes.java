/*
 * The heartbeat SDK's server calls, on the stand-in bank server (the SDK's own server is outside;
 * its stand-in reaches this one through the app's server setting): the SDK's configuration from
 * the data file's "heartbeat" key, and the events it sends, kept under "heartbeat"."events".
 */
package bankserver;

import bankserver.BankServer.Response;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

final class HeartbeatRoutes {

    private HeartbeatRoutes() {
    }

    static void register(BankServer server) {
        JsonObject heartbeat = server.data.getAsJsonObject("heartbeat");
        server.route("GET", "/sinbc/heartbeat/configuration", request -> Response.json(heartbeat.get("configuration")));
        server.route("POST", "/sinbc/heartbeat/events", request -> {
            JsonElement event = JsonParser.parseString(request.body);
            if (!event.isJsonObject() || !event.getAsJsonObject().has("6")) {
                return new Response(400, "text/plain", "an event names its kind under \"6\"");
            }
            JsonArray events = heartbeat.getAsJsonArray("events");
            synchronized (events) {
                events.add(event);
            }
            return Response.json(event);
        });
    }
}
