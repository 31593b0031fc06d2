package dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import br.com.melnedor.Caixa.domain.entities.NotificationSignUp;

/**
 * The push sign-up state of one cpf in one segment.
 */
@Dao
public interface NotificationSignUpDao {

    @Query("SELECT * FROM `notifications-signup` WHERE cpf = :cpf AND segment = :segment")
    NotificationSignUp getByCpf(long cpf, int segment);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(NotificationSignUp signUp);
}
