package br.com.melnedor.Caixa.data.local;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * Auto migration 1→2 of MainDatabase. Room generated it from the exported schemas 1 and 2, which
 * the tree lacks, so no change of this step is known; MainDatabase_AutoMigration_5_6_Impl creates
 * what version 6 has and an older file lacks.
 */
@SuppressWarnings({"unchecked", "deprecation"})
class MainDatabase_AutoMigration_1_2_Impl extends Migration {
    public MainDatabase_AutoMigration_1_2_Impl() {
        super(1, 2);
    }

    @Override
    public void migrate(SupportSQLiteDatabase db) {
    }
}
