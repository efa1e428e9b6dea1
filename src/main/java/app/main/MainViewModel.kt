package app.main

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.media.EventLogger
import content.ContentRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import org.json.JSONObject

class MainViewModel : ViewModel() {

    private var latestResult: Result<JSONObject?>? = null

    val contentLiveData = MutableLiveData<JSONObject?>(null)
    val statusLiveData = MutableLiveData<Boolean?>(null)

    fun createContentFlow(
        context: Context
    ): Flow<Result<JSONObject?>> =
        flow {
            val cachedResult = latestResult
            // Only a successful result is reused; after a failure the next collection fetches
            // again. Emits run on IO because of flowOn.
            if (cachedResult != null && cachedResult.isSuccess) {
                emit(cachedResult)
            } else {
                val result = ContentRepository.fetchContent(context)
                // Logged only when a real request is made, not when the cached result is emitted.
                EventLogger.logEvent("main_screen_content_request_sent")
                latestResult = result
                emit(result)
            }
        }.flowOn(Dispatchers.IO)
}
