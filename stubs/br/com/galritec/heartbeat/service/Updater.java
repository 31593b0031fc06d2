/*
 * Stand-in for the heartbeat SDK's update job: fetches the SDK's configuration (the anti-smishing
 * switch and the SMS lists) from its server and stores it for FileSystemStorage. A failure is
 * thrown to the job service, which prints its OFDHB code.
 */
package br.com.galritec.heartbeat.service;

import android.content.Context;

import br.com.galritec.heartbeat.data.FileSystemStorage;
import br.com.galritec.heartbeat.network.ServerConnection;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;

public final class Updater {

    private Updater() {
    }

    public static void update(Context context) {
        try {
            String configuration = ServerConnection.request(context, "GET", "/heartbeat/configuration", null);
            try (OutputStream out = context.openFileOutput(FileSystemStorage.FILE, Context.MODE_PRIVATE)) {
                out.write(configuration.getBytes(StandardCharsets.UTF_8));
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
