/*
 * Holds main-screen state: a content flow that fetches and parses on Dispatchers.IO, two LiveData
 * holders, and two buffered one-shot event channels. A successful content result is cached in the
 * ViewModel, so later collections reuse it. A failed result is stored but triggers a new fetch on
 * the next collection.
 */
package app.main

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import media.Analytics as EventLogger
import app.galberio.model.GalbeRioDataModel
import content.ContentRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.receiveAsFlow
import org.json.JSONObject

class MainViewModel : ViewModel() {

    /**
     * A success holding a null list still counts as success and is reused without fetching again.
     */
    private var latestResult: Result<List<GalbeRioDataModel>?>? = null

    val contentLiveData = MutableLiveData<JSONObject?>(null)
    val statusLiveData = MutableLiveData<Boolean?>(null)

    private val mainOpenedEvents = EventChannel<Unit>()
    private val paywallEvents = EventChannel<String>()

    fun createContentFlow(
        context: Context
    ): Flow<Result<List<GalbeRioDataModel>?>> =
        flow {
            val cachedResult = latestResult
            if (cachedResult != null && cachedResult.isSuccess) {
                emit(cachedResult)
            } else {
                val result = ContentRepository.fetchContent(context)
                    .map { json -> json?.let { ContentRepository.parseItems(it) } }
                // This is logged only when a real fetch happens, not when the cached result is
                // emitted.
                EventLogger.logEvent("main_screen_content_request_sent")
                latestResult = result
                emit(result)
            }
        }.flowOn(Dispatchers.IO)

    /** The main screen was opened: sent by MainActivity, collected by the home screen. */
    fun mainOpened(): EventChannel<Unit> = mainOpenedEvents

    /** A paywall placement to show: sent by MainActivity, collected by the home screen. */
    fun showPaywall(): EventChannel<String> = paywallEvents

    /** Events sent without suspending and kept until a collector takes them. */
    class EventChannel<T> {
        /**
         * With an UNLIMITED buffer, trySend never fails for lack of space, so events queue until
         * collected.
         */
        private val channel = Channel<T>(Channel.UNLIMITED)

        /**
         * receiveAsFlow hands each value to one collector only. Several collectors split the
         * events between them.
         */
        val events: Flow<T> = channel.receiveAsFlow()

        fun send(value: T) {
            // The result of trySend is ignored. It fails only on a closed channel, and this
            // channel is never closed.
            channel.trySend(value)
        }
    }
}
