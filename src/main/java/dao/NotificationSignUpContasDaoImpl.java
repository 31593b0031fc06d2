package dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import br.com.melnedor.Caixa.domain.entities.NotificationSignUpContas;

@SuppressWarnings({"unchecked", "deprecation"})
public final class NotificationSignUpContasDaoImpl implements NotificationSignUpContasDao {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<NotificationSignUpContas> __insertionAdapterOfNotificationSignUpContas;

    public NotificationSignUpContasDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfNotificationSignUpContas = new EntityInsertionAdapter<NotificationSignUpContas>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `notification_signup_contas` (`cpf`,`segmento`,`agencia`,`tipo`,`numero`,`notificar`,`id`) VALUES (?,?,?,?,?,?,nullif(?, 0))";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, NotificationSignUpContas value) {
                stmt.bindLong(1, value.getCpf());
                stmt.bindLong(2, value.getSegmento());
                stmt.bindString(3, value.getAgencia());
                stmt.bindString(4, value.getTipo());
                stmt.bindString(5, value.getNumero());
                stmt.bindLong(6, value.isNotificar() ? 1 : 0);
                stmt.bindLong(7, value.getId());
            }
        };
    }

    @Override
    public void insertAll(final List<NotificationSignUpContas> contas) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfNotificationSignUpContas.insert(contas);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public List<NotificationSignUpContas> getByCpf(final long cpf) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM notification_signup_contas WHERE cpf = ?", 1);
        _statement.bindLong(1, cpf);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfCpf = CursorUtil.getColumnIndexOrThrow(_cursor, "cpf");
            final int _cursorIndexOfSegmento = CursorUtil.getColumnIndexOrThrow(_cursor, "segmento");
            final int _cursorIndexOfAgencia = CursorUtil.getColumnIndexOrThrow(_cursor, "agencia");
            final int _cursorIndexOfTipo = CursorUtil.getColumnIndexOrThrow(_cursor, "tipo");
            final int _cursorIndexOfNumero = CursorUtil.getColumnIndexOrThrow(_cursor, "numero");
            final int _cursorIndexOfNotificar = CursorUtil.getColumnIndexOrThrow(_cursor, "notificar");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final List<NotificationSignUpContas> _result = new ArrayList<NotificationSignUpContas>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final NotificationSignUpContas _item = new NotificationSignUpContas(_cursor.getLong(_cursorIndexOfCpf),
                        _cursor.getInt(_cursorIndexOfSegmento), _cursor.getString(_cursorIndexOfAgencia),
                        _cursor.getString(_cursorIndexOfTipo), _cursor.getString(_cursorIndexOfNumero),
                        _cursor.getInt(_cursorIndexOfNotificar) != 0);
                _item.setId(_cursor.getLong(_cursorIndexOfId));
                _result.add(_item);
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
