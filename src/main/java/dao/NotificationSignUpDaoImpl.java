package dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;

import br.com.melnedor.Caixa.domain.entities.NotificationSignUp;
import converters.Converters;

@SuppressWarnings({"unchecked", "deprecation"})
public final class NotificationSignUpDaoImpl implements NotificationSignUpDao {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<NotificationSignUp> __insertionAdapterOfNotificationSignUp;

    private final Converters __converters = new Converters();

    public NotificationSignUpDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfNotificationSignUp = new EntityInsertionAdapter<NotificationSignUp>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `notifications-signup` (`token`,`cpf`,`date`,`enableNotification`,`segment`,`id`) VALUES (?,?,?,?,?,nullif(?, 0))";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, NotificationSignUp value) {
                stmt.bindString(1, value.getToken());
                stmt.bindLong(2, value.getCpf());
                final Long _tmp = __converters.dateToTimestamp(value.getDate());
                if (_tmp == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindLong(3, _tmp);
                }
                stmt.bindLong(4, value.isEnableNotification() ? 1 : 0);
                stmt.bindLong(5, value.getSegment());
                stmt.bindLong(6, value.getId());
            }
        };
    }

    @Override
    public void insert(final NotificationSignUp signUp) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfNotificationSignUp.insert(signUp);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public NotificationSignUp getByCpf(final long cpf, final int segment) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM `notifications-signup` WHERE cpf = ? AND segment = ?", 2);
        _statement.bindLong(1, cpf);
        _statement.bindLong(2, segment);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfToken = CursorUtil.getColumnIndexOrThrow(_cursor, "token");
            final int _cursorIndexOfCpf = CursorUtil.getColumnIndexOrThrow(_cursor, "cpf");
            final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
            final int _cursorIndexOfEnableNotification = CursorUtil.getColumnIndexOrThrow(_cursor, "enableNotification");
            final int _cursorIndexOfSegment = CursorUtil.getColumnIndexOrThrow(_cursor, "segment");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            NotificationSignUp _result = null;
            if (_cursor.moveToFirst()) {
                _result = new NotificationSignUp(_cursor.getString(_cursorIndexOfToken), _cursor.getLong(_cursorIndexOfCpf),
                        __converters.fromTimestamp(_cursor.getLong(_cursorIndexOfDate)),
                        _cursor.getInt(_cursorIndexOfEnableNotification) != 0, _cursor.getInt(_cursorIndexOfSegment));
                _result.setId(_cursor.getInt(_cursorIndexOfId));
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
