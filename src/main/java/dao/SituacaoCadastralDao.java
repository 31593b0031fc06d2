package dao;

import androidx.room.Dao;

@Dao
public interface SituacaoCadastralDao {
}
