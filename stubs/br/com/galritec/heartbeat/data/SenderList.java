/*
 * Stand-in for the heartbeat SDK's list of SMS senders (blacklist or whitelist).
 */
package br.com.galritec.heartbeat.data;

import java.util.List;

public class SenderList {

    private final List<String> senders;

    public SenderList(List<String> senders) {
        this.senders = senders;
    }

    public List<String> list() {
        return senders;
    }
}
