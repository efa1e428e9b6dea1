/*
 * Wraps the queue DAO so callers work with DataQueueModel while rows are stored as entities;
 * toEntity and toQueueModel convert each way. Writes and one-shot reads switch to the IO
 * dispatcher. observe returns the DAO's Flowable mapped to models, which keeps emitting.
 */
package repository

import android.content.Context
import app.queue.DataQueueModel
import app.queue.QueueStatus
import app.queue.db.QueueDatabase
import app.queue.toEntity
import app.queue.toQueueModel
import io.reactivex.Flowable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.Calendar
import java.util.Date

/** The queue of server jobs, over QueueDao; every call but observe runs on the IO dispatcher. */
class QueueRepository(context: Context) {

    private val dao = QueueDatabase.get(context).queueDao()

    suspend fun insert(item: DataQueueModel) = withContext(Dispatchers.IO) {
        dao.insert(item.toEntity())
    }

    /** Sets a job's status, and its result folder and answer time when given. An unknown id is ignored. */
    suspend fun update(
        outputId: String,
        status: QueueStatus,
        folderPath: String? = null,
        dateResponse: Date? = null
    ) = withContext(Dispatchers.IO) {
        // A null folderPath or dateResponse keeps the stored value, so a status-only update never
        // clears them.
        val item = dao.getItemByOutputId(outputId) ?: return@withContext
        dao.replace(
            item.copy(
                status = status,
                folderPath = folderPath ?: item.folderPath,
                dateResponse = dateResponse ?: item.dateResponse
            )
        )
    }

    suspend fun remove(outputId: String) = withContext(Dispatchers.IO) {
        dao.deleteByOutputId(outputId)
    }

    suspend fun loadAll(): Result<List<DataQueueModel>> = withContext(Dispatchers.IO) {
        // blockingFirst waits for the Flowable's current snapshot and takes it. runCatching turns
        // DAO errors into a failed Result.
        runCatching { dao.getAllItems().blockingFirst().map { it.toQueueModel() } }
    }

    /** The jobs of one app in one status, newest first, again on every change of the table. */
    fun observe(app: String, status: QueueStatus): Flowable<List<DataQueueModel>> =
        dao.getItemsByAppAndStatus(app, status).map { items -> items.map { it.toQueueModel() } }

    /** Jobs of app completed since midnight (the daily limit counts these). */
    suspend fun completedToday(app: String): Int = withContext(Dispatchers.IO) {
        // This is midnight today in the device's default time zone: at 15:20 the window runs from
        // 00:00:00.000 to now.
        val startOfDay = Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }.time
        // Only the row count is used, and the range ends at the current instant.
        dao.getCompletedItemsByApp(app, startOfDay, Date()).size
    }

    /** Jobs of app still waiting for their result (the multi-request limit counts these). */
    suspend fun inProgress(app: String): Int = withContext(Dispatchers.IO) {
        dao.getInProgressItemsByApp(app).size
    }
}
