/*
 * Starts the Play services SMS Retriever and turns the received SMS, or a failure, into a
 * javascript: string that calls a named callback, handed to the success or failure listener.
 * startRetriever must run first: it stores the callback name and, once the start task succeeds,
 * registers smsReceiver on the host activity, guarded by the SMS Retriever send permission. The
 * receiver reads the status extra and forwards the message text on SUCCESS or the text TIMEOUT on
 * TIMEOUT. As a LifecycleObserver, the delegate unregisters the receiver on ON_DESTROY.
 */
package br.com.melnedor.Caixa.presentation.delegates

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import br.com.melnedor.Caixa.util.StringPadder
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import listener.OnFailureListener
import listener.OnSuccessListener
import logging.logError

class SmsRetriverDelegate(
    val hostActivity: Activity,
    private val onSuccessListener: OnSuccessListener<String>,
    private val onFailureListener: OnFailureListener<String>
) : LifecycleObserver {

    companion object {

        private const val ACTION = "com.google.android.gms.auth.api.phone.SMS_RETRIEVED"
        private const val TAG = "SmsRetriverDelegate"
        private const val ERROR_MESSAGE_TIMEOUT = "TIMEOUT"
        private const val JS_FUNCTION_START = "javascript:"
        private const val STATUS_SUCCESS = "SUCCESS"
        private const val STATUS_ERROR = "ERROR"
    }

    /**
     * Name of the script function to call; while it is null, sendSuccess and sendError do nothing,
     * so results arriving before startRetriever are dropped.
     */
    private var callbackName: String? = null

    val smsReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {

            try {
                if (intent?.action == ACTION) {
                    val extras: Bundle? = intent?.extras

                    extras?.let {
                        // A missing or non-Status extra makes this cast throw, which the catch
                        // below logs, so that broadcast produces no callback.
                        val status: Status = it.get(SmsRetriever.EXTRA_STATUS) as Status

                        // Status codes other than SUCCESS and TIMEOUT fall through here without
                        // calling either listener.
                        when (status.statusCode) {
                            CommonStatusCodes.SUCCESS -> {
                                // Get SMS message contents
                                val message = it.get(SmsRetriever.EXTRA_SMS_MESSAGE) as String
                                sendSuccess(message)
                            }
                            CommonStatusCodes.TIMEOUT -> {
                                // Waiting for SMS timed out
                                sendError(ERROR_MESSAGE_TIMEOUT)
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                e.logError()
            }
        }
    }


    private fun sendError(message: String) {
        // For callback onSms and message boom, this builds javascript:onSms('ERROR' , 'boom'); and
        // passes it to the failure listener.
        callbackName?.let { (JS_FUNCTION_START + it + "('" + STATUS_ERROR + "' , '" + message + "');").run { onFailureListener.onFailure(this) } }
    }

    private fun sendSuccess(message: String) {
        // The SMS text goes through StringPadder.escape before being placed inside the single
        // quotes of the call.
        callbackName?.let { (JS_FUNCTION_START + it + "('" + STATUS_SUCCESS + "', '${StringPadder.escape(message)}');").run { onSuccessListener.onSuccess(this) } }
    }

    fun startRetriever(callBack: String) {
        // A later call replaces the stored name, so results go only to the most recent callback.
        callbackName = callBack
        // Get an instance of SmsRetrieverClient, used to start listening for a matching
        // SMS message.
        val client = SmsRetriever.getClient(hostActivity)

        // Starts SmsRetriever, which waits for a matching SMS message until timeout.
        // The matching SMS message will be sent via a Broadcast Intent with
        // action SmsRetriever#SMS_RETRIEVED_ACTION.
        val task = client.startSmsRetriever()

        // Listen for success/failure of the start Task.
        task.addOnSuccessListener {
            // Successfully started retriever, expect broadcast intent
            val intentFilter = IntentFilter(ACTION)
            hostActivity.registerReceiver(smsReceiver, intentFilter, SmsRetriever.SEND_PERMISSION, null)

        }

        task.addOnFailureListener {
            // Failed to start retriever
            sendError(it.message ?: "")
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        // Runs even when the start task failed and nothing was registered; the catch absorbs the
        // resulting exception.
        try {
            hostActivity.unregisterReceiver(smsReceiver)
        } catch (e: java.lang.Exception) {
            // the receiver may never have been registered
        }
    }

}
