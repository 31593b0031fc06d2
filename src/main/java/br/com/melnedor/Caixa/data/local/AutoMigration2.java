package br.com.melnedor.Caixa.data.local;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * Auto migration 2→3 of MainDatabase. Room generated it from the exported schemas 2 and 3, which
 * the tree lacks, so no change of this step is known; AutoMigration4 creates what version 6 has
 * and an older file lacks.
 */
@SuppressWarnings({"unchecked", "deprecation"})
class AutoMigration2 extends Migration {
    public AutoMigration2() {
        super(2, 3);
    }

    @Override
    public void migrate(SupportSQLiteDatabase db) {
    }
}
