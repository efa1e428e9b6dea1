/*
 * Exercises QueueRepository against the Robolectric app context. Inserts, updates and removals are
 * checked through the observe Flowable and loadAll, and the counting queries through rows dated
 * relative to the current time. job builds rows with a fixed request date of 1 000 ms and a source
 * Uri made from the id. A last test round-trips Dates, including null, through DateConverter.
 */
package repository

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.converter.DateConverter
import app.queue.DataQueueModel
import app.queue.QueueStatus
import io.reactivex.subscribers.TestSubscriber
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class QueueRepositoryTest {
    private val repository = QueueRepository(ApplicationProvider.getApplicationContext<Context>())
    private val hour = 3_600_000L

    private fun job(id: String, status: QueueStatus, app: String = "face_swap", answered: Date? = null) =
        DataQueueModel(id, status, app, "file:///src/$id.png", dateRequest = Date(1_000L), dateResponse = answered)

    /** Waits for the latest emission to match, so a repeated emission of the same list doesn't count. */
    private fun <T> TestSubscriber<T>.awaitLatest(match: (T) -> Boolean): T {
        // Polls every 10 ms for up to 5 s, checking only the newest value. On timeout the message
        // lists every emission seen.
        val end = System.currentTimeMillis() + 5_000
        while (System.currentTimeMillis() < end) {
            values().lastOrNull()?.takeIf(match)?.let { return it }
            Thread.sleep(10)
        }
        throw AssertionError("no matching emission in ${values()}")
    }

    @Test
    fun statusQueriesAndTheFlowableFollowTheTable() = runBlocking {
        repository.insert(job("a", QueueStatus.COMPLETED))
        repository.insert(job("b", QueueStatus.IN_PROGRESS))
        repository.insert(job("c", QueueStatus.COMPLETED, app = "animationer"))
        val completed = repository.observe("face_swap", QueueStatus.COMPLETED).test()
        // Only a matches: b is still in progress, and c belongs to animationer.
        completed.awaitLatest { list -> list.map { it.outputId } == listOf("a") }

        repository.update("b", QueueStatus.COMPLETED, "/files/face_swap/b", Date(5_000L))
        // The emission with two rows is the one after the update, and b in it carries the new
        // folder and response date.
        val updated = completed.awaitLatest { list -> list.size == 2 }.first { it.outputId == "b" }
        assertEquals("/files/face_swap/b" to Date(5_000L), updated.folderPath to updated.dateResponse)
        // update leaves the request date as it was inserted.
        assertEquals(Date(1_000L), updated.dateRequest)
        // loadAll counts every row, whatever its app or status.
        assertEquals(3, repository.loadAll().getOrThrow().size)

        repository.remove("a")
        completed.awaitLatest { list -> list.map { it.outputId } == listOf("b") }
        completed.dispose()
    }

    @Test
    fun dailyLimitCountsTodaysCompletedJobsAndMultiRequestCountsWaitingOnes() = runBlocking {
        val now = System.currentTimeMillis()
        repository.insert(job("done", QueueStatus.COMPLETED, answered = Date(now - 1_000L)))
        // The row is 25 hours old, so it is outside today at any time of day. other and failed are
        // excluded as well, leaving only done.
        repository.insert(job("yesterday", QueueStatus.COMPLETED, answered = Date(now - 25 * hour)))
        repository.insert(job("other", QueueStatus.COMPLETED, app = "animationer", answered = Date(now - 1_000L)))
        repository.insert(job("failed", QueueStatus.FAILED, answered = Date(now - 1_000L)))
        repository.insert(job("wait1", QueueStatus.IN_PROGRESS))
        repository.insert(job("wait2", QueueStatus.IN_PROGRESS))

        assertEquals(1, repository.completedToday("face_swap"))
        assertEquals(2, repository.inProgress("face_swap"))
        // No in-progress animationer rows exist, so the count is 0.
        assertEquals(0, repository.inProgress("animationer"))
    }

    @Test
    fun dateConverterRoundTrip() {
        val date = Date(1_700_000_000_123L)
        // The millisecond value survives the round trip, and a null Date maps to null and back.
        assertEquals(date, DateConverter.toDate(DateConverter.toTimestamp(date)))
        assertNull(DateConverter.toDate(DateConverter.toTimestamp(null)))
    }
}
