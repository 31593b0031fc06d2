/*
 * Stand-in for SQLCipher for Android's Room open-helper factory. SQLCipher's native
 * library runs only on a device, so every open is handed on to androidx.sqlite's framework helper:
 * the file is plain SQLite and the passphrase is not applied.
 */
package net.sqlcipher.database;

import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;

public class SupportFactory implements SupportSQLiteOpenHelper.Factory {

    public SupportFactory(byte[] passphrase) {
    }

    @Override
    public SupportSQLiteOpenHelper create(SupportSQLiteOpenHelper.Configuration configuration) {
        return new FrameworkSQLiteOpenHelperFactory().create(configuration);
    }
}
