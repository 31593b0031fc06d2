package br.com.melnedor.Caixa.data.local;

import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * Auto migration 3→4 of MainDatabase: notifications.cpf becomes identificador (RenameCpfColumnSpec).
 * The table is rebuilt, as Room does for a rename, keeping every row and its id.
 */
@SuppressWarnings({"unchecked", "deprecation"})
class MainDatabase_AutoMigration_3_4_Impl extends Migration {
    private final AutoMigrationSpec callback = new MainDatabase.RenameCpfColumnSpec();

    public MainDatabase_AutoMigration_3_4_Impl() {
        super(3, 4);
    }

    @Override
    public void migrate(SupportSQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `_new_notifications` (`remote_id` TEXT NOT NULL, `title` TEXT NOT NULL, `message` TEXT NOT NULL, `identificador` INTEGER NOT NULL, `date` INTEGER NOT NULL, `type` TEXT NOT NULL, `isRead` INTEGER NOT NULL, `uri` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        db.execSQL("INSERT INTO `_new_notifications` (`remote_id`,`title`,`message`,`identificador`,`date`,`type`,`isRead`,`uri`,`id`) SELECT `remote_id`,`title`,`message`,`cpf`,`date`,`type`,`isRead`,`uri`,`id` FROM `notifications`");
        db.execSQL("DROP TABLE `notifications`");
        db.execSQL("ALTER TABLE `_new_notifications` RENAME TO `notifications`");
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_notifications_remote_id_identificador_date` ON `notifications` (`remote_id`, `identificador`, `date`)");
        callback.onPostMigrate(db);
    }
}
