package notifications

import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.net.Uri
import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import br.com.melnedor.Caixa.R

object NotificationBuilder {

    /**
     * A push notification on channelId, which is created when the device has none by that id.
     * The whole message shows when expanded; a tap opens pendingIntent and dismisses it.
     */
    fun build(
        context: Context,
        channelId: String,
        color: Int,
        message: String?,
        title: String?,
        defaultSoundUri: Uri,
        pendingIntent: PendingIntent,
        groupKey: String,
        actions: List<NotificationCompat.Action>?,
    ): Notification {
        NotificationManagerCompat.from(context).createNotificationChannel(
            NotificationChannelCompat.Builder(channelId, NotificationManagerCompat.IMPORTANCE_HIGH)
                .setName(context.getString(R.string.default_notification_channel_name))
                .build(),
        )
        val builder = NotificationCompat.Builder(context, channelId)
            .setSmallIcon(R.drawable.ic_notification)
            .setColor(color)
            .setContentTitle(title)
            .setContentText(message)
            .setStyle(NotificationCompat.BigTextStyle().bigText(message))
            .setSound(defaultSoundUri)
            .setContentIntent(pendingIntent)
            .setAutoCancel(true)
            .setGroup(groupKey)
        actions?.forEach { builder.addAction(it) }
        return builder.build()
    }
}
