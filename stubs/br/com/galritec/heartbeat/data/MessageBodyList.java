/*
 * Stand-in for the heartbeat SDK's list of SMS texts that mark a message as malicious.
 */
package br.com.galritec.heartbeat.data;

import java.util.List;

public class MessageBodyList {

    private final List<String> bodies;

    public MessageBodyList(List<String> bodies) {
        this.bodies = bodies;
    }

    public List<String> list() {
        return bodies;
    }
}
