/*
 * Room entity for the notifications table, holding a received message with its remote id,
 * identificador, date, type, read flag and optional uri. Its natural ordering puts newer dates
 * first, so sorting a list gives a newest-first order. getFormattedDate renders the date for
 * display, and equals and hashCode treat two objects with the same stored content as equal
 * whatever their generated id.
 */
package br.com.melnedor.Caixa.domain.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.Index
import androidx.room.PrimaryKey
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The unique index allows only one row per combination of remote_id, identificador and date, so an
 * insert that repeats all three collides with an existing row.
 */
@Entity(
    tableName = "notifications",
    indices = [Index(value = ["remote_id", "identificador", "date"], unique = true)]
)
class Notification : Comparable<Notification> {

    @ColumnInfo(name = "remote_id")
    val remoteId: String

    val title: String
    val message: String

    @ColumnInfo(name = "identificador")
    val identificador: String

    val date: Date
    val type: NotificationType
    var isRead: Boolean
    var uri: String?

    @PrimaryKey(autoGenerate = true)
    var id = 0

    enum class NotificationType {
        PUSH, AVISO
    }

    /**
     * Not stored as a column, so every object Room loads starts at false; it is also left out of
     * equals and hashCode.
     */
    @Ignore
    var isExpanded = false

    constructor(
        remoteID: String,
        title: String,
        message: String,
        identificador: String,
        date: Date,
        type: NotificationType,
        isRead: Boolean,
        uri: String?
    ) {
        this.remoteId = remoteID
        this.title = title
        this.message = message
        this.identificador = identificador
        this.date = date
        this.type = type
        this.isRead = isRead
        this.uri = uri
    }

    // Newest notifications come first
    override fun compareTo(other: Notification): Int {
        // The operands are reversed, so a notification from the 10th compared with one from the
        // 2nd gives a negative result and sorts first. Equal dates give 0.
        return other.date.compareTo(date)
    }

    fun getFormattedDate(): String {
        try {
            val locale = Locale("pt", "BR")
            // Formats as the day plus the full month name in Brazilian Portuguese, for example "05
            // de março". Any exception yields an empty string.
            val simpleDateFormat = SimpleDateFormat("dd 'de' MMMM", locale)
            return simpleDateFormat.format(date)
        } catch (e: Exception) {
            return ""
        }
    }

    override fun toString(): String {
        return "Notification(remoteID='" + remoteId + '\'' +
                ", title='" + title + '\'' +
                ", message='" + message + '\'' +
                ", identificador=" + identificador +
                ", date=" + date +
                ", type=" + type +
                ", isRead=" + isRead +
                ", uri=" + uri +
                ", id=" + id +
                ", expanded=" + isExpanded +
                ')'
    }

    /**
     * Compares every stored field except id, so two rows with different generated ids but
     * identical content are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Notification) return false

        if (remoteId != other.remoteId) return false
        if (title != other.title) return false
        if (message != other.message) return false
        if (identificador != other.identificador) return false
        if (date != other.date) return false
        if (type != other.type) return false
        if (isRead != other.isRead) return false
        if (uri != other.uri) return false

        return true
    }

    /**
     * Combines the same fields as equals with the usual 31 multiplier, so equal objects hash
     * alike. A null uri contributes 0.
     */
    override fun hashCode(): Int {
        var result = remoteId.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + message.hashCode()
        result = 31 * result + identificador.hashCode()
        result = 31 * result + date.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + (if (isRead) 1 else 0)
        result = 31 * result + (uri?.hashCode() ?: 0)
        return result
    }
}
