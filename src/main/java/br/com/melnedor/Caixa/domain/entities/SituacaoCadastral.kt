/*
 * Room entity for situacao_cadastral, holding one updateAfter date per cpf. The init block copies
 * the constructor values into the properties.
 */
package br.com.melnedor.Caixa.domain.entities

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.Date

@Entity(tableName = "situacao_cadastral")
class SituacaoCadastral(cpf: Long, updateAfter: Date) {
    /**
     * Because cpf is the primary key, a second row with the same cpf conflicts with the first.
     */
    @PrimaryKey
    val cpf: Long
    val updateAfter: Date

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SituacaoCadastral) return false

        if (cpf != other.cpf) return false
        if (updateAfter != other.updateAfter) return false

        return true
    }

    override fun hashCode(): Int {
        var result = cpf.hashCode()
        result = 31 * result + updateAfter.hashCode()
        return result
    }

    override fun toString(): String {
        return "SituacaoCadastral(cpf=$cpf, updateAfter=$updateAfter)"
    }

    init {
        this.cpf = cpf
        this.updateAfter = updateAfter
    }
}
