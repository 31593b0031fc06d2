/*
 * Stand-in for the heartbeat SDK's digest provider type, which IdentificatorImpl implements.
 */
package br.com.galritec.heartbeat.wrapper;

public interface DigestProvider {

    String getDigest1();

    String getDigest2();
}
