/*
 * Polls a remote task by id every second and turns its numeric state into a stream of PollResult
 * values, running the whole loop on the IO dispatcher. Progress states (4, 3, 2) are emitted as
 * they are seen, while states of 1 or below end the stream. State 1 also downloads the file at the
 * task's URL through fetchResult. Exceptions end the stream with an error status, and a 60-second
 * limit ends it with an unknown status.
 */
package app.galberio

import android.content.Context
import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.withContext
import drararix.remote.DraraRixRemoteServer
import drararix.polling.PollResult
import com.pribevan.photoeditor.photography.R

class GalbeRioClient(private val apiKey: String) {

    private val logTag = "DraraRixGalbeRioGetRespo"
    private val pollIntervalMillis = 1000L
    /**
     * Measured from when collection starts and checked after every fetch, so roughly 60 one-second
     * rounds run before the limit trips.
     */
    private val timeoutMillis = 60000L // 60 seconds timeout

    suspend fun pollForResult(
        context: Context,
        taskId: String
    ): Flow<PollResult> = callbackFlow {
        val startTime = System.currentTimeMillis()

        try {
            while (true) {
                val response = DraraRixRemoteServer.fetchTask(apiKey, taskId)
                val task = response.getOrNull()
                // A failed fetch or a null task is not treated as an error: the loop skips ahead
                // to the timeout check and tries again.
                if (response.isSuccess && task != null) {
                    Log.d(logTag, task.toString())
                    // Values of 1 or below that match no branch, such as 0 or -4, close the stream
                    // without emitting any final status.
                    if (task.state <= 1L) {
                        // States up to 1 are final: report them and stop polling
                        when (task.state) {
                            1L -> {
                                send(PollResult.PollProgress.PollStatusDone)
                                // The collector receives two items here, the done marker first and
                                // then the download outcome.
                                send(fetchResult(context, task.downloadUrl))
                            }
                            -2L -> send(PollResult.PollStatus.PollStatusNotFound)
                            -1L -> send(PollResult.PollStatus.PollStatusError)
                            -7L -> send(PollResult.PollStatus.PollStatusTimeout(task.progress))
                            -3L -> send(PollResult.PollStatus.PollStatusFailed)
                            -5L -> send(PollResult.PollStatus.PollStatusCanceled)
                            -8L -> send(PollResult.PollStatus.PollStatusUnknown)
                        }
                        close()
                        break
                    }

                    // Values above 4 emit nothing, and polling carries on.
                    when (task.state) {
                        4L -> send(PollResult.PollProgress.PollStatusQueued)
                        3L -> send(PollResult.PollProgress.PollStatusRunning)
                        2L -> send(PollResult.PollProgress.PollStatusProcessing)
                    }
                }
                // Reaching the limit emits PollStatusUnknown, not the PollStatusTimeout variant
                // used for state -7.
                if ((System.currentTimeMillis() - startTime) > timeoutMillis) {
                    Log.d(logTag, "Polling timeout exceeded.")
                    send(PollResult.PollStatus.PollStatusUnknown)
                    close()
                    break
                }
                delay(pollIntervalMillis)
            }
        } catch (e: Exception) {
            Log.d(logTag, "Error during polling: ${e.message}")
            send(PollResult.PollStatus.PollStatusError)
            close()
        }
        // Keeps the producer open until close() has run, and each exit path above calls it.
        awaitClose()
    }.flowOn(Dispatchers.IO)

    private suspend fun fetchResult(context: Context, url: String?): PollResult.PollStatus =
        withContext(Dispatchers.IO) {
            if (url == null)
                return@withContext PollResult.PollStatus.PollError(
                    Exception(context.getString(R.string.pic_wish_download_url_not_exist))
                )

            FileDownloader(context).download(url).let {
                when {
                    // A download error is checked before the file, so an error still wins when a
                    // file is also present.
                    it.error != null -> PollResult.PollStatus.PollError(it.error)
                    it.file == null -> PollResult.PollStatus.PollError(Exception(context.getString(R.string.pic_wish_downloaded_file_is_not_exist)))
                    else -> PollResult.PollStatus.PollSuccess(it.file)
                }
            }
        }
}
