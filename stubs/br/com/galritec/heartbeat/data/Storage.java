/*
 * Stand-in for the heartbeat SDK's storage of its configuration and SMS lists.
 */
package br.com.galritec.heartbeat.data;

import java.io.IOException;

import org.json.JSONException;

public interface Storage {

    SenderList getSenderBlacklist();

    MessageBodyList getMessageBodyBlacklist();

    SenderList getSenderWhitelist();

    Configuration getConfiguration() throws IOException, JSONException;
}
