/*
 * Stand-in for SQLCipher for Android (net.zetetic:android-database-sqlcipher), whose native library
 * runs only on a device. Only the member MainDatabase calls: the passphrase as bytes.
 */
package net.sqlcipher.database;

import java.nio.charset.StandardCharsets;

public class SQLiteDatabase {

    public static byte[] getBytes(char[] data) {
        return new String(data).getBytes(StandardCharsets.UTF_8);
    }
}
