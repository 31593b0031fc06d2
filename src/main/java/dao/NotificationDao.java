package dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.Date;
import java.util.List;

import br.com.melnedor.Caixa.domain.entities.Notification;

@Dao
public interface NotificationDao {

    /**
     * A push already stored with the same remote_id, identificador and date is kept as it is.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    void insert(Notification notification);

    /**
     * Newest first, as the notices list shows them.
     */
    @Query("SELECT * FROM notifications ORDER BY date DESC")
    List<Notification> getAll();

    @Query("DELETE FROM notifications WHERE date < :date")
    void deleteOlderThan(Date date);
}
