/*
 * Turns a face-swap request into a stream of progress, success and failure values. Each public
 * method submits its inputs through uploadService, passes the returned task id to
 * resultService.pollForResult, and maps each poll value to a DraraRixResult, logging an analytics
 * event around the upload and at the final outcome. Both services are built once per generator
 * from the same apiKey and shared by every call.
 */
package app.galberio

import android.content.Context
import android.net.Uri
import app.galberio.result.DraraRixFailure
import drararix.polling.PollResult.PollProgress
import drararix.polling.PollResult.PollStatus
import drararix.polling.PollResult.PollStatus.Success as PollAccepted
import drararix.polling.PollResult.PollStatus.PollSuccess
import app.galberio.result.DraraRixResult
import app.galberio.result.DraraRixResult.DraraRixProgress
import app.galberio.result.DraraRixSuccess
import media.Analytics as AnalyticsLogger
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.channelFlow
import java.io.File

/**
 * Runs a face swap as an upload followed by polling, exposed as a Flow of DraraRixResult. The file
 * and URL paths differ only in the upload call and analytics event names.
 */
class DraraRixGenerator(
    apiKey: String,
) {
    val logTag: String = "DraraRixGalbeRioGenerate"
    /**
     * Built in the constructor from apiKey, so one instance handles the upload step for every flow
     * this generator creates.
     */
    val uploadService: DraraRixGalbeRioSender = DraraRixGalbeRioSender(apiKey)
    /**
     * Uses the same apiKey as uploadService; it turns the task id that upload returns into a
     * stream of poll results.
     */
    val resultService: GalbeRioClient = GalbeRioClient(apiKey)

    /**
     * channelFlow is cold, so no upload happens when this is called; each collection of the
     * returned flow runs a fresh upload and poll.
     */
    suspend fun generateImageFromFile(context: Context, sourceUri: Uri, swapImageFile: File): Flow<DraraRixResult> =
        channelFlow {
            val initialResult = uploadService.submitGalbeRioFile(context, sourceUri, swapImageFile)
            AnalyticsLogger.logEvent("image_generation_drararix_post_request_sent")
            // Only PollAccepted carries a task id. Any other upload result ends the flow with one
            // DraraRixFailure and skips polling.
            if (initialResult !is PollAccepted) {
                AnalyticsLogger.logEvent("image_generation_drararix_post_request_fail")
                send(DraraRixFailure(initialResult.message()))
                close()
                return@channelFlow
            }
            AnalyticsLogger.logEvent("image_generation_drararix_post_request_success")
            // A PollProgress is sent as DraraRixProgress without closing, so polling continues and may
            // emit several progress states before a terminal status.
            resultService.pollForResult(context, initialResult.taskId()).collect { pollResult ->
                when (pollResult) {
                    is PollProgress -> send(DraraRixProgress(pollResult.reason()))
                    is PollStatus -> {
                        // Any PollStatus other than PollSuccess, whatever its subtype, is reported
                        // as DraraRixFailure with its message().
                        if (pollResult is PollSuccess) {
                            AnalyticsLogger.logEvent("image_generation_drararix_get_request_success")
                            send(DraraRixSuccess(pollResult.resultImage()))
                        } else {
                            AnalyticsLogger.logEvent("image_generation_drararix_get_request_fail")
                            send(DraraRixFailure(pollResult.message()))
                        }
                        // Closing after a terminal status ends the returned flow once the single
                        // success or failure value is delivered.
                        close()
                    }
                }
            }
            // Suspends until the channel is closed by the terminal branch or the collector
            // cancels.
            awaitClose()
        }

    /**
     * Follows the same upload, poll and close sequence as generateImageFromFile, but submits a
     * template image URL and logs event names without the image_generation_ prefix.
     */
    suspend fun generateImageFromUrl(context: Context, sourceUri: Uri, templateImageUrl: String): Flow<DraraRixResult> =
        channelFlow {
            val initialResult = uploadService.submitGalbeRioUrl(context, sourceUri, templateImageUrl)
            AnalyticsLogger.logEvent("drararix_post_request_sent")
            if (initialResult !is PollAccepted) {
                AnalyticsLogger.logEvent("drararix_post_request_response_fail")
                send(DraraRixFailure(initialResult.message()))
                close()
                return@channelFlow
            }
            AnalyticsLogger.logEvent("drararix_post_request_response_success")
            
            resultService.pollForResult(context, initialResult.taskId()).collect { pollResult ->
                when (pollResult) {
                    is PollProgress -> send(DraraRixProgress(pollResult.reason()))
                    is PollStatus -> {
                        // As in the file path, a non-PollSuccess status becomes a failure carrying
                        // that status's message().
                        if (pollResult is PollSuccess) {
                            AnalyticsLogger.logEvent("drararix_get_request_response_success")
                            send(DraraRixSuccess(pollResult.resultImage()))
                        } else {
                            AnalyticsLogger.logEvent("drararix_get_request_response_fail")
                            send(DraraRixFailure(pollResult.message()))
                        }
                        close()
                    }
                }
            }
            // Keeps the block open until the terminal close or cancellation, as in the file path.
            awaitClose()
        }
}
