/*
 * Runs as a WorkManager coroutine job that stores one notification from its input data through a
 * NotificationRepository built lazily from the MainDatabase DAO. Callers must build the input Data
 * with the companion-object keys. doWork moves to the IO dispatcher before reading the inputs and
 * writing to the database.
 */
package br.com.melnedor.Caixa.data.remote.works

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import br.com.melnedor.Caixa.data.local.MainDatabase
import dao.NotificationDao
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import repository.NotificationRepository

class SavePushWorker(appContext: Context, workerParams: WorkerParameters) :
    CoroutineWorker(appContext, workerParams) {

    companion object {
        const val KEY_IDENTIFICATOR = "KEY_IDENTIFICATION"
        const val KEY_TITLE = "KEY_TITLE"
        const val KEY_MESSAGE = "KEY_MESSAGE"
        const val KEY_URI = "KEY_URI"
    }

    /**
     * Cached for the life of this worker instance; getRepository creates it on first use and then
     * returns the same object.
     */
    private var repository: NotificationRepository? = null

    private fun getRepository(): NotificationRepository? {
        if (repository == null) {
            val dao: NotificationDao = MainDatabase.getInstance(applicationContext).getNotificationDao()
            repository = NotificationRepository(dao)
        }
        return repository
    }

    override suspend fun doWork(): Result {
        return withContext(Dispatchers.IO) {
            // Any exception from reading the input or saving ends the job with failure, which
            // WorkManager does not retry.
            return@withContext try {
                // A key that is missing from the input data yields null here, and the null is
                // passed unchanged to saveNotification.
                val remoteID = inputData.getString(KEY_IDENTIFICATOR)
                val title = inputData.getString(KEY_TITLE)
                val message = inputData.getString(KEY_MESSAGE)
                val uri = inputData.getString(KEY_URI)
                getRepository()?.saveNotification(message, title, remoteID, uri)
                Result.success()
            } catch (ex: Exception) {
                Result.failure()
            }
        }
    }
}
