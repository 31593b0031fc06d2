/*
 * Turns incoming Firebase Cloud Messaging messages into system notifications. onMessageReceived
 * reads the message, title, identifier, link and colour from the data payload. When the data has
 * no message, it takes the body and title from the notification payload instead. It then logs a
 * "push-received" analytics event and passes the values to handleNotification. That method drops
 * messages without text, queues a background job to store the push when it has an identifier, and
 * posts a notification built by helper objects for its tap intent, colour, actions and group.
 */
package br.com.melnedor.Caixa.data.remote.services

import analytics.Analytics
import android.media.RingtoneManager
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf
import br.com.melnedor.Caixa.R
import br.com.melnedor.Caixa.data.remote.works.SavePushWorker
import colors.ColorParser
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import notifications.NotificationActions
import notifications.NotificationBuilder
import notifications.PendingIntentFactory
import java.util.Date

class CaixaFirebasemessagingService : FirebaseMessagingService() {
    companion object {
        private const val TAG = "CaixaFirebasemessagingS"
        /**
         * All notifications posted here share this group key, so the system can bundle them
         * together.
         */
        private const val GROUP_KEY_CAIXA = "br.com.melnedor.Caixa" + "GROUP_CAIXA"
        /**
         * Keys looked up in the message's data payload.
         */
        private const val DEFAULT_MESSAGE_KEY = "message"
        private const val DEFAULT_TITLE_KEY = "title"
        private const val DEFAULT_IDENTIFICATOR_KEY = "identificador"
        private const val DEFAULT_URI_KEY = "url"
        private const val DEFAULT_COLOR_KEY = "cor"
    }

    private fun handleNotification(
        identificador: String?,
        message: String?,
        title: String?,
        uri: String?,
        color: String?,
    ) {
        // A null or empty message is neither saved nor shown, although the caller has already
        // logged its analytics event.
        if (message.isNullOrEmpty()) return

        val pushTitle = title
            ?.takeIf { it.isNotEmpty() }
            ?: getString(R.string.push_title)

        // The identifier is added as an intent extra only when it is present; otherwise the map
        // stays empty.
        val extraData = buildMap {
            if (identificador != null) {
                this["br.com.melnedor.Caixa.PUSH_IDENTIFICATOR"] = identificador
            }
        }

        saveNotification(identificador, message, pushTitle, uri)
        showNotification(
            message = message,
            title = pushTitle,
            uri = uri,
            color = color,
            extraData = extraData,
        )
    }

    /**
     * Keeps the text before the first dot, so "4821.7" becomes "4821"; a value without a dot is
     * returned whole.
     */
    private fun normalizeIdentificador(identificador: String?): String? {
        if (identificador.isNullOrEmpty()) return null
        return identificador.split(".").first()
    }

    /**
     * Treats null and whitespace-only strings as null but returns other strings untrimmed, so " a
     * " stays " a ".
     */
    private fun String?.nullIfEmpty(): String? {
        return this?.let {
            if (this.trim().isEmpty()) {
                null
            } else {
                this
            }
        }
    }

    private fun saveNotification(
        identificador: String?,
        message: String?,
        title: String?,
        uri: String?,
    ) {
        // Pushes without an identifier are still shown, but they are not stored.
        if (identificador == null) return
        val data = workDataOf(
            "KEY_IDENTIFICATION" to identificador,
            "KEY_MESSAGE" to message,
            "KEY_TITLE" to title,
            "KEY_URI" to uri,
        )

        // Storage is handed to SavePushWorker through WorkManager, so it runs outside the
        // messaging callback.
        val savePushWork = OneTimeWorkRequestBuilder<SavePushWorker>()
            .setInputData(data)
            .build()

        WorkManager.getInstance(applicationContext)
            .enqueue(savePushWork)
    }

    private fun showNotification(
        message: String?,
        title: String?,
        uri: String?,
        color: String?,
        extraData: Map<String, String>,
    ) {
        val pendingIntent = PendingIntentFactory.create(uri, context = this, extras = extraData)
        val channelId = getString(R.string.default_notification_channel_id)
        val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        // If the parser cannot read the colour, it returns null and the app's blue is used.
        val notificationColor = ColorParser.parse(color)
            ?: ContextCompat.getColor(this, R.color.color_blue)

        // Action buttons are added only when the push carries a link.
        val actions =
            if (uri != null) {
                NotificationActions.create(this, pendingIntent)
            } else {
                null
            }

        val notification = NotificationBuilder.build(
            context = this,
            channelId = channelId,
            color = notificationColor,
            message = message,
            title = title,
            defaultSoundUri = defaultSoundUri,
            pendingIntent = pendingIntent,
            groupKey = GROUP_KEY_CAIXA,
            actions = actions,
        )

        val notificationManager = NotificationManagerCompat.from(this)
        // The id is the current time in milliseconds cut to its low 32 bits, so pushes posted at
        // different moments usually get different ids and do not replace one another.
        notificationManager.notify(Date().time.toInt(), notification)
    }

    fun analytics(
        event: String,
        identificator: String?,
        message: String?,
        title: String?,
        uri: String?,
    ) {
        // Null fields are sent as empty strings, so every event carries the same four parameters.
        val params = mapOf(
            "identificator" to (identificator ?: ""),
            "message" to (message ?: ""),
            "title" to (title ?: ""),
            "uri" to (uri ?: ""),
        )

        Analytics.logEvent(event, params)
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        try {
            var message: String? = null
            val title: String?
            var dataTitle: String? = null
            var identificador: String? = null
            var uri: String? = null
            var color: String? = null

            if (remoteMessage.data.isNotEmpty()) {
                message = remoteMessage.data[DEFAULT_MESSAGE_KEY].nullIfEmpty()
                uri = remoteMessage.data[DEFAULT_URI_KEY].nullIfEmpty()
                if (remoteMessage.data[DEFAULT_TITLE_KEY].nullIfEmpty()
                        ?.isNotEmpty() == true
                ) {
                    dataTitle = remoteMessage.data[DEFAULT_TITLE_KEY].nullIfEmpty()
                }
                // Blank identifiers become null here, so normalizeIdentificador never sees them.
                identificador = remoteMessage.data[DEFAULT_IDENTIFICATOR_KEY]
                    .nullIfEmpty()
                    ?.let { normalizeIdentificador(it) }
                color = remoteMessage.data[DEFAULT_COLOR_KEY].nullIfEmpty()
            }

            // Sem mensagem nos dados, usa o conteúdo da notificação
            if (!message.isNullOrEmpty()) {
                // When the data holds a message, the notification payload is ignored, and a
                // missing data title later falls back to the push_title string.
                title = dataTitle
            } else {
                message = remoteMessage.notification?.body
                title = remoteMessage.notification?.title
            }
            // This is logged before handleNotification filters out empty messages, so an event is
            // recorded even when nothing is shown.
            analytics("push-received", identificador, message, title, uri)
            handleNotification(
                identificador = identificador,
                message = message,
                title = title,
                uri = uri,
                color = color,
            )
        } catch (ex: Exception) {
        }
    }

    override fun onNewToken(token: String) {
    }
}
