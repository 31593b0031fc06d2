/*
 * Room entity for notification_signup_contas, holding one account per row with its cpf, segmento,
 * agencia, tipo and numero, plus a flag for whether the account is notified. Value equality covers
 * all six constructor fields and leaves out the generated id.
 */
package br.com.melnedor.Caixa.domain.entities

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * The unique index leaves out segmento and isNotificar, so the same cpf, agencia, tipo and numero
 * cannot be stored twice, even with a different segment or flag.
 */
@Entity(
    tableName = "notification_signup_contas",
    indices = [Index(value = ["cpf", "agencia", "tipo", "numero"], unique = true)]
)
class NotificationSignUpContas(

    val cpf: Long,

    val segmento: Int,

    val agencia: String,

    val tipo: String,

    val numero: String,

    val isNotificar: Boolean,
) {
    /**
     * Starts at 0 so that Room generates the key on insert. It is excluded from equals, hashCode
     * and toString.
     */
    @PrimaryKey(autoGenerate = true)
    var id: Long = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NotificationSignUpContas) return false

        if (cpf != other.cpf) return false
        if (segmento != other.segmento) return false
        if (agencia != other.agencia) return false
        if (tipo != other.tipo) return false
        if (numero != other.numero) return false
        if (isNotificar != other.isNotificar) return false

        return true
    }

    override fun hashCode(): Int {
        var result = cpf.hashCode()
        result = 31 * result + segmento.hashCode()
        result = 31 * result + agencia.hashCode()
        result = 31 * result + tipo.hashCode()
        result = 31 * result + numero.hashCode()
        result = 31 * result + (if (isNotificar) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "NotificationSignUpContas(" +
                "cpf=$cpf, " +
                "segmento=$segmento, " +
                "agencia=$agencia, " +
                "tipo=$tipo, " +
                "numero=$numero, " +
                "notificar=$isNotificar)"
    }


}
