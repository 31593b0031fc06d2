/*
 * Stand-in for the heartbeat SDK's connection to its server, which is outside. No address of it is
 * in the tree: the stand-in talks to the server that the app's settings select (CaixaPreferences
 * "server", the login screen's server settings), where stubs/bankserver answers under
 * /heartbeat. With no server chosen there, or no network, a request fails with an IOException.
 */
package br.com.galritec.heartbeat.network;

import android.content.Context;

import br.com.calretec.heartbeat.network.NetworkStatus;
import br.com.melnedor.Caixa.data.local.dao.CaixaPreferences_;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

public final class ServerConnection {

    private ServerConnection() {
    }

    /** The answer's body; json, when not null, is sent as the request's body. */
    public static String request(Context context, String method, String path, String json) throws IOException {
        String server = new CaixaPreferences_(context).server().get();
        if (server.isEmpty() || !new NetworkStatus().isConnected(context)) {
            throw new IOException("no network or no server chosen");
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(server + path).openConnection();
        connection.setRequestMethod(method);
        if (json != null) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
        }
        if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
            throw new IOException("HTTP " + connection.getResponseCode());
        }
        try (InputStream in = connection.getInputStream(); Scanner body = new Scanner(in, "UTF-8")) {
            return body.useDelimiter("\\A").next();
        }
    }
}
