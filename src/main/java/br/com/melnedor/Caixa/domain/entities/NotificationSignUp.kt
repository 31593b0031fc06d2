/*
 * Room row for the notifications-signup table, pairing a token with a cpf, a segment, a date and
 * an on/off notification flag. The init block at the end copies the constructor values into the
 * properties. Equality depends on those five values rather than on the generated id.
 */
package br.com.melnedor.Caixa.domain.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.Index
import androidx.room.PrimaryKey
import java.util.Date

/**
 * The unique index keeps one row per pair of cpf and segment.
 */
@Entity(
    tableName = "notifications-signup",
    indices = [Index(value = ["cpf", "segment"], unique = true)]
)
class NotificationSignUp(token: String, cpf: Long, date: Date, enableNotification: Boolean, segment: Int) {

    var token: String
    val cpf: Long
    val date: Date
    val isEnableNotification: Boolean
    /**
     * The SQL default of 1 applies only when a row is written without this column, not to objects
     * built in Kotlin, which always pass segment explicitly.
     */
    @ColumnInfo(defaultValue = "1")
    val segment: Int

    @PrimaryKey(autoGenerate = true)
    var id = 0

    /**
     * Held only in memory: it is not stored, and it is left out of equals, hashCode and toString.
     */
    @Ignore
    var accounts: List<String>? = null

    override fun toString(): String {
        return "NotificationSignUp(" +
                "token='" + token + '\'' +
                ", cpf=" + cpf +
                ", segment =" + segment +
                ", date=" + date +
                ", enableNotification=" + isEnableNotification +
                ", id=" + id +
                ')'
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NotificationSignUp) return false

        if (token != other.token) return false
        if (cpf != other.cpf) return false
        if (date != other.date) return false
        if (isEnableNotification != other.isEnableNotification) return false
        if (segment != other.segment) return false

        return true
    }

    override fun hashCode(): Int {
        var result = token.hashCode()
        result = 31 * result + cpf.hashCode()
        result = 31 * result + date.hashCode()
        result = 31 * result + (if (isEnableNotification) 1 else 0)
        result = 31 * result + segment
        return result
    }

    init {
        this.token = token
        this.cpf = cpf
        this.date = date
        isEnableNotification = enableNotification
        this.segment = segment
    }
}
