package notifications

import android.app.PendingIntent
import android.content.Context
import androidx.core.app.NotificationCompat
import br.com.melnedor.Caixa.R

/**
 * The buttons of a push that carries a uri: one that opens it.
 */
object NotificationActions {

    fun create(context: Context, pendingIntent: PendingIntent): List<NotificationCompat.Action> {
        return listOf(
            NotificationCompat.Action.Builder(
                R.drawable.ic_notification,
                context.getString(R.string.push_action_open),
                pendingIntent,
            ).build(),
        )
    }
}
