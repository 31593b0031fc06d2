package dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

import br.com.melnedor.Caixa.domain.entities.NotificationSignUpContas;

/**
 * The accounts of one cpf and whether each one is notified.
 */
@Dao
public interface NotificationSignUpContasDao {

    @Query("SELECT * FROM notification_signup_contas WHERE cpf = :cpf")
    List<NotificationSignUpContas> getByCpf(long cpf);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<NotificationSignUpContas> contas);
}
