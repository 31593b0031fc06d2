/*
 * Stand-in for the heartbeat SDK's decryption of its stored files. FileSystemStorage's stand-in
 * keeps them plain, so there is nothing to decrypt.
 */
package br.com.galritec.heartbeat.crypto;

public class FileDecryption {
}
