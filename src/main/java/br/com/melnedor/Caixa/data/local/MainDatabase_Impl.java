/*
 * Implements the Room database at schema version 6 with four tables: notifications,
 * notifications-signup, notification_signup_contas and situacao_cadastral. createOpenHelper
 * supplies a RoomOpenHelper delegate that creates, drops, opens and validates those tables, and
 * the listed auto-migrations move older files between versions. The same four table names recur in
 * table creation, dropping, validation, the invalidation tracker and clearAllTables, so any schema
 * change must be made in each place consistently. DAO implementations are created lazily, one per
 * database instance, and each receives this database object.
 */
package br.com.melnedor.Caixa.data.local;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import dao.NotificationDao;
import dao.NotificationDaoImpl;
import dao.NotificationSignUpContasDao;
import dao.NotificationSignUpContasDaoImpl;
import dao.NotificationSignUpDao;
import dao.NotificationSignUpDaoImpl;
import dao.SituacaoCadastralDao;
import dao.SituacaoCadastralDaoImpl;

@SuppressWarnings({"unchecked", "deprecation"})
public final class MainDatabase_Impl extends MainDatabase {
    // Volatile so that a DAO assigned under the lock in its getter is seen fully built by threads
    // that read the field without locking.
    private volatile NotificationDao _notificationDao;

    private volatile SituacaoCadastralDao _situacaoCadastralDao;

    private volatile NotificationSignUpContasDao _notificationSignUpContasDao;

    private volatile NotificationSignUpDao _notificationSignUpDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // Version 6 is the schema version; the hash strings passed after the delegate let Room
        // detect, through the value saved in room_master_table, a database file created from a
        // different schema.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(6) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // id is the only primary key and uses AUTOINCREMENT, so SQLite never reuses an id,
                // even after rows are deleted.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `notifications` (`remote_id` TEXT NOT NULL, `title` TEXT NOT NULL, `message` TEXT NOT NULL, `identificador` TEXT NOT NULL, `date` INTEGER NOT NULL, `type` TEXT NOT NULL, `isRead` INTEGER NOT NULL, `uri` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
                // A second notification with the same remote_id, identificador and date violates
                // this unique index; how an insert handles that conflict depends on the DAO's
                // strategy.
                _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_notifications_remote_id_identificador_date` ON `notifications` (`remote_id`, `identificador`, `date`)");
                // The table name contains a hyphen, which is why every statement quotes it with
                // backticks; segment defaults to 1, so rows inserted without it land in segment 1.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `notifications-signup` (`token` TEXT NOT NULL, `cpf` INTEGER NOT NULL, `date` INTEGER NOT NULL, `enableNotification` INTEGER NOT NULL, `segment` INTEGER NOT NULL DEFAULT 1, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
                // Allows at most one signup row for each cpf and segment pair.
                _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_notifications-signup_cpf_segment` ON `notifications-signup` (`cpf`, `segment`)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `notification_signup_contas` (`cpf` INTEGER NOT NULL, `segmento` INTEGER NOT NULL, `agencia` TEXT NOT NULL, `tipo` TEXT NOT NULL, `numero` TEXT NOT NULL, `notificar` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
                // At most one row per cpf and account (agencia, tipo, numero); segmento is not
                // part of this key.
                _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_notification_signup_contas_cpf_agencia_tipo_numero` ON `notification_signup_contas` (`cpf`, `agencia`, `tipo`, `numero`)");
                // cpf itself is the primary key, without AUTOINCREMENT, so each cpf has at most
                // one row.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `situacao_cadastral` (`cpf` INTEGER NOT NULL, `updateAfter` INTEGER NOT NULL, PRIMARY KEY(`cpf`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Records the schema identity hash so later opens can compare it with the hash
                // passed to RoomOpenHelper.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '37cd48e1a5ef62d4aef50772317f6ea7')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Drops the four data tables but leaves room_master_table, then tells each
                // registered callback about the destructive migration.
                _db.execSQL("DROP TABLE IF EXISTS `notifications`");
                _db.execSQL("DROP TABLE IF EXISTS `notifications-signup`");
                _db.execSQL("DROP TABLE IF EXISTS `notification_signup_contas`");
                _db.execSQL("DROP TABLE IF EXISTS `situacao_cadastral`");
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onDestructiveMigration(_db);
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase _db) {
                // Runs after a new database file has had its tables created, forwarding the event
                // to callbacks registered on the builder.
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // mDatabase is set and the invalidation tracker prepared before the callbacks run,
                // so a callback may query the database with change tracking already active.
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                // Removes any full-text search synchronization triggers before a migration runs.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // Each table is checked the same way: the expected columns, foreign keys and
                // indexes are built, the table on disk is read with TableInfo.read, and the first
                // table that differs returns a failure holding both descriptions, which Room
                // reports as an error instead of opening the database. Column arguments are name,
                // type, not-null flag, primary key position and default value.
                final HashMap<String, TableInfo.Column> _columnsNotifications = new HashMap<String, TableInfo.Column>(9);
                _columnsNotifications.put("remote_id", new TableInfo.Column("remote_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsNotifications.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsNotifications.put("message", new TableInfo.Column("message", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsNotifications.put("identificador", new TableInfo.Column("identificador", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsNotifications.put("date", new TableInfo.Column("date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsNotifications.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsNotifications.put("isRead", new TableInfo.Column("isRead", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // uri is the only nullable column here, matching the one column created without
                // NOT NULL.
                _columnsNotifications.put("uri", new TableInfo.Column("uri", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // Primary key position 1 marks id as the single key column.
                _columnsNotifications.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysNotifications = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesNotifications = new HashSet<TableInfo.Index>(1);
                // The column list is ordered, so an index on the same columns in a different order
                // would not compare equal.
                _indicesNotifications.add(new TableInfo.Index("index_notifications_remote_id_identificador_date", true, Arrays.asList("remote_id", "identificador", "date"), Arrays.asList("ASC", "ASC", "ASC")));
                final TableInfo _infoNotifications = new TableInfo("notifications", _columnsNotifications, _foreignKeysNotifications, _indicesNotifications);
                // Describes the table as it actually exists in the opened file.
                final TableInfo _existingNotifications = TableInfo.read(_db, "notifications");
                if (!_infoNotifications.equals(_existingNotifications)) {
                    return new RoomOpenHelper.ValidationResult(false, "notifications(br.com.melnedor.Caixa.domain.entities.Notification).\n"
                            + " Expected:\n" + _infoNotifications + "\n"
                            + " Found:\n" + _existingNotifications);
                }
                final HashMap<String, TableInfo.Column> _columnsNotificationssignup = new HashMap<String, TableInfo.Column>(6);
                _columnsNotificationssignup.put("token", new TableInfo.Column("token", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsNotificationssignup.put("cpf", new TableInfo.Column("cpf", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsNotificationssignup.put("date", new TableInfo.Column("date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsNotificationssignup.put("enableNotification", new TableInfo.Column("enableNotification", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // The default "1" must match the DEFAULT 1 in the CREATE statement; a migration
                // that adds segment with a different default fails this check.
                _columnsNotificationssignup.put("segment", new TableInfo.Column("segment", "INTEGER", true, 0, "1", TableInfo.CREATED_FROM_ENTITY));
                _columnsNotificationssignup.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysNotificationssignup = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesNotificationssignup = new HashSet<TableInfo.Index>(1);
                _indicesNotificationssignup.add(new TableInfo.Index("index_notifications-signup_cpf_segment", true, Arrays.asList("cpf", "segment"), Arrays.asList("ASC", "ASC")));
                final TableInfo _infoNotificationssignup = new TableInfo("notifications-signup", _columnsNotificationssignup, _foreignKeysNotificationssignup, _indicesNotificationssignup);
                final TableInfo _existingNotificationssignup = TableInfo.read(_db, "notifications-signup");
                if (!_infoNotificationssignup.equals(_existingNotificationssignup)) {
                    return new RoomOpenHelper.ValidationResult(false, "notifications-signup(br.com.melnedor.Caixa.domain.entities.NotificationSignUp).\n"
                            + " Expected:\n" + _infoNotificationssignup + "\n"
                            + " Found:\n" + _existingNotificationssignup);
                }
                final HashMap<String, TableInfo.Column> _columnsNotificationSignupContas = new HashMap<String, TableInfo.Column>(7);
                _columnsNotificationSignupContas.put("cpf", new TableInfo.Column("cpf", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsNotificationSignupContas.put("segmento", new TableInfo.Column("segmento", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsNotificationSignupContas.put("agencia", new TableInfo.Column("agencia", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsNotificationSignupContas.put("tipo", new TableInfo.Column("tipo", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsNotificationSignupContas.put("numero", new TableInfo.Column("numero", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsNotificationSignupContas.put("notificar", new TableInfo.Column("notificar", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsNotificationSignupContas.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysNotificationSignupContas = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesNotificationSignupContas = new HashSet<TableInfo.Index>(1);
                _indicesNotificationSignupContas.add(new TableInfo.Index("index_notification_signup_contas_cpf_agencia_tipo_numero", true, Arrays.asList("cpf", "agencia", "tipo", "numero"), Arrays.asList("ASC", "ASC", "ASC", "ASC")));
                final TableInfo _infoNotificationSignupContas = new TableInfo("notification_signup_contas", _columnsNotificationSignupContas, _foreignKeysNotificationSignupContas, _indicesNotificationSignupContas);
                final TableInfo _existingNotificationSignupContas = TableInfo.read(_db, "notification_signup_contas");
                if (!_infoNotificationSignupContas.equals(_existingNotificationSignupContas)) {
                    return new RoomOpenHelper.ValidationResult(false, "notification_signup_contas(br.com.melnedor.Caixa.domain.entities.NotificationSignUpContas).\n"
                            + " Expected:\n" + _infoNotificationSignupContas + "\n"
                            + " Found:\n" + _existingNotificationSignupContas);
                }
                final HashMap<String, TableInfo.Column> _columnsSituacaoCadastral = new HashMap<String, TableInfo.Column>(2);
                // Here cpf, not an id column, holds primary key position 1, matching the PRIMARY
                // KEY(cpf) clause.
                _columnsSituacaoCadastral.put("cpf", new TableInfo.Column("cpf", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSituacaoCadastral.put("updateAfter", new TableInfo.Column("updateAfter", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysSituacaoCadastral = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesSituacaoCadastral = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoSituacaoCadastral = new TableInfo("situacao_cadastral", _columnsSituacaoCadastral, _foreignKeysSituacaoCadastral, _indicesSituacaoCadastral);
                final TableInfo _existingSituacaoCadastral = TableInfo.read(_db, "situacao_cadastral");
                if (!_infoSituacaoCadastral.equals(_existingSituacaoCadastral)) {
                    return new RoomOpenHelper.ValidationResult(false, "situacao_cadastral(br.com.melnedor.Caixa.domain.entities.SituacaoCadastral).\n"
                            + " Expected:\n" + _infoSituacaoCadastral + "\n"
                            + " Found:\n" + _existingSituacaoCadastral);
                }
                // Reached only when all four tables match their expected descriptions.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "37cd48e1a5ef62d4aef50772317f6ea7", "6c9c21fde3b03cc7cce55d0631e0f902");
        // The database file name comes from the builder configuration, and the factory given there
        // decides which SQLite helper backs it.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
        final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Both maps are empty: no full-text shadow tables and no views depend on these tables.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // Observers are notified of changes only to the tables listed here, so a new table must
        // also be added to be observed.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "notifications","notifications-signup","notification_signup_contas","situacao_cadastral");
    }

    @Override
    public void clearAllTables() {
        // Throws when called on the main thread, because deleting every row and vacuuming block.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // The four deletes run in one transaction, so either all tables are cleared or, on
            // failure, none is.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `notifications`");
            _db.execSQL("DELETE FROM `notifications-signup`");
            _db.execSQL("DELETE FROM `notification_signup_contas`");
            // DELETE leaves the AUTOINCREMENT counters in sqlite_sequence, so new ids continue
            // after the highest ids used before.
            _db.execSQL("DELETE FROM `situacao_cadastral`");
            super.setTransactionSuccessful();
        } finally {
            // Runs even when a delete throws, ending the transaction (and then rolling it back)
            // before the cleanup below.
            super.endTransaction();
            // A full checkpoint moves write-ahead log pages into the main file before VACUUM, so
            // the rebuilt file can shrink.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM cannot run inside a transaction, so it is skipped while the caller still
            // holds an outer one.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    // Double-checked locking: the unlocked read returns quickly once the DAO exists, and the
    // second check under the lock keeps two threads from creating two instances. The other three
    // DAO getters follow the same pattern.
    @Override
    public NotificationDao getNotificationDao() {
        if (_notificationDao != null) {
            return _notificationDao;
        } else {
            synchronized(this) {
                if(_notificationDao == null) {
                    _notificationDao = new NotificationDaoImpl(this);
                }
                return _notificationDao;
            }
        }
    }

    @Override
    public NotificationSignUpContasDao getNotificationSignUpContasDao() {
        if (_notificationSignUpContasDao != null) {
            return _notificationSignUpContasDao;
        } else {
            synchronized(this) {
                if(_notificationSignUpContasDao == null) {
                    _notificationSignUpContasDao = new NotificationSignUpContasDaoImpl(this);
                }
                return _notificationSignUpContasDao;
            }
        }
    }

    @Override
    public SituacaoCadastralDao getSituacaoCadastralDao() {
        if (_situacaoCadastralDao != null) {
            return _situacaoCadastralDao;
        } else {
            synchronized(this) {
                if(_situacaoCadastralDao == null) {
                    _situacaoCadastralDao = new SituacaoCadastralDaoImpl(this);
                }
                return _situacaoCadastralDao;
            }
        }
    }

    @Override
    public NotificationSignUpDao getNotificationSignUpDao() {
        if (_notificationSignUpDao != null) {
            return _notificationSignUpDao;
        } else {
            synchronized(this) {
                if(_notificationSignUpDao == null) {
                    _notificationSignUpDao = new NotificationSignUpDaoImpl(this);
                }
                return _notificationSignUpDao;
            }
        }
    }

    @Override
    public List<Migration> getAutoMigrations(
            Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
        // Four automatic migrations, none needing a provided spec (3→4 builds its own), so the
        // required spec set below stays empty.
        return Arrays.asList(new MainDatabase_AutoMigration_1_2_Impl(),new MainDatabase_AutoMigration_2_3_Impl(),new MainDatabase_AutoMigration_3_4_Impl(),new MainDatabase_AutoMigration_5_6_Impl());
    }

    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs(
            ) {
        final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
        return _autoMigrationSpecsSet;
    }

    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Maps each DAO interface to the converter classes its implementation reports; Room uses
        // this to check that any required converter instances were supplied to the builder.
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        _typeConvertersMap.put(NotificationDao.class, NotificationDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(SituacaoCadastralDao.class, SituacaoCadastralDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(NotificationSignUpContasDao.class, NotificationSignUpContasDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(NotificationSignUpDao.class, NotificationSignUpDaoImpl.getRequiredConverters());
        return _typeConvertersMap;
    }
}
