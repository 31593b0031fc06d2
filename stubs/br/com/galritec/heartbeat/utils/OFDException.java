/*
 * Stand-in for the heartbeat SDK's error reporter. Like the rest of the SDK it prints only the
 * error's code, never its cause.
 */
package br.com.galritec.heartbeat.utils;

import br.com.galritec.heartbeat.data.Storage;

public class OFDException {

    public OFDException(Storage storage) {
    }

    public void printError(Exception exception, String code) {
        System.err.println("OFDHB:" + code);
    }
}
