package repository

import br.com.melnedor.Caixa.domain.entities.Notification
import dao.NotificationDao
import java.util.Date

/**
 * Stores received pushes. The push's identifier is both its remote id and the identificador the
 * notification belongs to; it is dated when stored and starts unread.
 */
class NotificationRepository(private val dao: NotificationDao) {

    fun saveNotification(message: String?, title: String?, remoteID: String?, uri: String?) {
        dao.insert(
            Notification(
                remoteID.orEmpty(),
                title.orEmpty(),
                message.orEmpty(),
                remoteID.orEmpty(),
                Date(),
                Notification.NotificationType.PUSH,
                false,
                uri,
            ),
        )
    }
}
