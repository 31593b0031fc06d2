/*
 * Stand-in for the heartbeat SDK's cipher that DeviceInformation is given. The device information
 * the SDK's code reads (the default SMS app) needs none.
 */
package br.com.galritec.heartbeat.crypto;

public class MidCryptImpl {
}
