package notifications

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import java.util.Date

/**
 * The tap on a push opens presentation.MainActivity as a push origin: an ACTION_VIEW intent on the
 * push's uri with the origin extra MainActivity reads, plus the push's own extras.
 */
object PendingIntentFactory {
    private const val MAIN_ACTIVITY = "br.com.melnedor.Caixa.presentation.MainActivity"
    private const val EXTRA_ORIGIN = "origem-lsjkhdfjklsh"
    private const val ORIGIN_PUSH = "ORIGEM_PUSH_NOTIFICATION-sdluvsiodvn"

    fun create(uri: String?, context: Context, extras: Map<String, String>): PendingIntent {
        val intent = Intent(Intent.ACTION_VIEW)
            .setClassName(context, MAIN_ACTIVITY)
            .putExtra(EXTRA_ORIGIN, ORIGIN_PUSH)
        uri?.let { intent.data = Uri.parse(it) }
        extras.forEach { (key, value) -> intent.putExtra(key, value) }
        // Each push gets its own request code, so the extras of one don't replace another's.
        return PendingIntent.getActivity(
            context,
            Date().time.toInt(),
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
        )
    }
}
