package br.com.melnedor.Caixa.data.local;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * Auto migration 1→2 of MainDatabase. Room generated it from the exported schemas 1 and 2, which
 * the tree lacks, so no change of this step is known; AutoMigration4 creates what version 6 has
 * and an older file lacks.
 */
@SuppressWarnings({"unchecked", "deprecation"})
class AutoMigration1 extends Migration {
    public AutoMigration1() {
        super(1, 2);
    }

    @Override
    public void migrate(SupportSQLiteDatabase db) {
    }
}
