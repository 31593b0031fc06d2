/*
 * Stand-in for the heartbeat SDK's file storage: the configuration that Updater fetched, kept
 * plain (JSON) in the app's files. Before the first update the lists are empty and reading the
 * configuration fails.
 */
package br.com.galritec.heartbeat.data;

import android.content.Context;

import br.com.galritec.heartbeat.crypto.FileDecryption;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FileSystemStorage implements Storage {

    public static final String FILE = "heartbeat-configuration.json";

    private final Context context;

    public FileSystemStorage(Context context, FileDecryption decryption) {
        this.context = context;
    }

    @Override
    public SenderList getSenderBlacklist() {
        return new SenderList(list("senderBlacklist"));
    }

    @Override
    public MessageBodyList getMessageBodyBlacklist() {
        return new MessageBodyList(list("messageBodyBlacklist"));
    }

    @Override
    public SenderList getSenderWhitelist() {
        return new SenderList(list("senderWhitelist"));
    }

    @Override
    public Configuration getConfiguration() throws IOException, JSONException {
        return new Configuration(read());
    }

    private JSONObject read() throws IOException, JSONException {
        try (InputStream in = context.openFileInput(FILE); Scanner text = new Scanner(in, "UTF-8")) {
            return new JSONObject(text.useDelimiter("\\A").next());
        }
    }

    private List<String> list(String name) {
        List<String> list = new ArrayList<>();
        try {
            JSONArray entries = read().getJSONArray(name);
            for (int i = 0; i < entries.length(); i++) {
                list.add(entries.getString(i));
            }
        } catch (IOException | JSONException notUpdatedYet) {
            // no configuration yet: nothing listed
        }
        return list;
    }
}
