package br.com.melnedor.Caixa.data.local;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * Auto migration 5→6 of MainDatabase: the push sign-up gets its segment (default 1, the value the
 * entity declares for rows that had none) and is unique per cpf and segment. The exported schemas
 * are not in the tree, so the two account tables of version 6 are created here when the file lacks
 * them, as MainDatabase_Impl creates them.
 */
@SuppressWarnings({"unchecked", "deprecation"})
class MainDatabase_AutoMigration_5_6_Impl extends Migration {
    public MainDatabase_AutoMigration_5_6_Impl() {
        super(5, 6);
    }

    @Override
    public void migrate(SupportSQLiteDatabase db) {
        db.execSQL("ALTER TABLE `notifications-signup` ADD COLUMN `segment` INTEGER NOT NULL DEFAULT 1");
        db.execSQL("DROP INDEX IF EXISTS `index_notifications-signup_cpf`");
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_notifications-signup_cpf_segment` ON `notifications-signup` (`cpf`, `segment`)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `notification_signup_contas` (`cpf` INTEGER NOT NULL, `segmento` INTEGER NOT NULL, `agencia` TEXT NOT NULL, `tipo` TEXT NOT NULL, `numero` TEXT NOT NULL, `notificar` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_notification_signup_contas_cpf_agencia_tipo_numero` ON `notification_signup_contas` (`cpf`, `agencia`, `tipo`, `numero`)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `situacao_cadastral` (`cpf` INTEGER NOT NULL, `updateAfter` INTEGER NOT NULL, PRIMARY KEY(`cpf`))");
    }
}
