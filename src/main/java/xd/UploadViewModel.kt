/*
 * Keeps a selected item and a state flow of loaded project items, updates queue entries on the IO
 * dispatcher, and runs an upload pipeline. The upload checks optional remote-config usage limits
 * and gets a registration token. It then chains pre-upload, file upload and a run request, and
 * stores the result in the queue before calling the success callback. Each failing stage reports
 * its own string resource through the error callback and stops the chain.
 */
package xd

import android.content.Context
import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import apibackend.R.string as ErrorStrings
import apibackend.ApiBackendClient as ApiClient
import apibackend.runRequest
import com.example.apibackend.common.ApiBackendRemoteKeys
import com.google.gson.reflect.TypeToken
import app.media.RemoteConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import model.ComposeAssetItem as FaceSwapItem
import projects.ProjectItems
import app.queue.DataQueueModel
import app.queue.QueueStatus
import repository.QueueRepository
import transaction.AdError
import response.UploadResult
import upload.UploadRequest

class UploadViewModel : ViewModel() {

    var selectedItem: FaceSwapItem? = null
    /**
     * Starts as null, so collectors can tell "not loaded yet" apart from the empty list that
     * loadResults emits on failure.
     */
    val stateFlow = MutableStateFlow<List<FaceSwapItem>?>(null)

    /**
     * Each call builds a new QueueRepository and removes the entry by its output id.
     */
    suspend fun removeItem(context: Context, item: DataQueueModel) = withContext(Dispatchers.IO) {
        val queue = QueueRepository(context)
        queue.remove(item.outputId)
    }

    suspend fun markInProgress(context: Context, id: String) = withContext(Dispatchers.IO) {
        val queue = QueueRepository(context)
        queue.update(id, QueueStatus.IN_PROGRESS)
    }

    /**
     * After loading, the flow receives either the items or an empty list, so it leaves its initial
     * null once loading finishes.
     */
    fun loadResults(context: Context, projectId: String) = viewModelScope.launch {
        val result = ProjectItems.loadItems(context, projectId)
        if (result.isSuccess) {
            stateFlow.emit(result.getOrNull())
        }
        if (result.isFailure) {
            stateFlow.emit(emptyList())
        }
    }

    fun uploadFile(
        context: Context,
        filePath: String,
        destUrl: String,
        destType: String,
        keys: ApiBackendRemoteKeys?,
        successCallback: (UploadResult) -> Unit,
        errorCallback: (AdError) -> Unit
    ) =
        viewModelScope.launch {
            try {
                val uri = Uri.parse(filePath)
                val request = UploadRequest(false).apply {
                    this.destType = destType
                    this.destUrl = destUrl
                }
                // The path is handed over as a string, but the file later uploaded and stored is
                // client.imageFile.
                val client = ApiClient(context).setImagePath(uri.toString())

                // With null keys both limit checks are skipped. The daily check also needs its
                // remote flag, while the multi-request check runs whenever keys are given.
                keys?.let { keys ->
                    if (RemoteConfig.isEnabled(keys.dailyLimitEnabledKey())) {
                        // At the daily limit the upload is not run and the caller receives
                        // AdError.DailyLimit.
                        if (client.usageLimiter.isDailyLimitReached(request.usageKey, RemoteConfig.longValue(keys.dailyLimitCountKey()))) {
                            errorCallback(AdError.DailyLimit)
                            return@launch
                        }
                    }
                    if (client.usageLimiter.isMultiRequestLimitReached(request.usageKey, RemoteConfig.longValue(keys.multiRequestCountKey()))) {
                        errorCallback(AdError.MultiRequest)
                        return@launch
                    }
                }

                // Without a registration token, the pipeline stops before any network call and
                // reports the token error string.
                client.getRegistrationToken()?.let {
                    request.setToken(it)
                } ?: run {
                    errorCallback(AdError.RequestFailed(context.getString(ErrorStrings.api_backend_error_registration_token)))
                    return@launch
                }

                val service = client.apiService

                // The stages are nested in order: preUpload yields a file id and URL, the file is
                // sent to that URL, then the request runs. A failure at any stage reports that
                // stage's message and skips the rest.
                service.preUpload().onSuccess { info ->
                    request.setFileId(info.fileId)
                    request.setPackageName(client.context.packageName)
                    service.uploadFile(client.imageFile, info.url).onSuccess {
                        val type = TypeToken.get(UploadResult::class.java).getType()
                        // On success the result is queued with the request's display name and a
                        // file URI for the image, and only then does successCallback fire.
                        service.runRequest<UploadResult>(request, type).onSuccess { result ->
                            client.queue.insert(
                                result.toDataQueueModel(
                                    request.displayName,
                                    Uri.fromFile(client.imageFile).toString()
                                )
                            )
                            successCallback(result)
                        }.onFailure {
                            errorCallback(AdError.RequestFailed(context.getString(ErrorStrings.api_backend_error_run)))
                        }
                    }.onFailure {
                        errorCallback(AdError.RequestFailed(context.getString(ErrorStrings.api_backend_error_on_upload)))
                    }
                }.onFailure {
                    errorCallback(AdError.RequestFailed(context.getString(ErrorStrings.api_backend_error_on_pre_upload)))
                }

            } catch (e: Exception) {
                // A thrown exception is printed and reported as a failed upload.
                e.printStackTrace()
                // Whichever stage threw, the upload-failure string is reused.
                errorCallback(AdError.RequestFailed(context.getString(ErrorStrings.api_backend_error_on_upload)))
            }
        }
}
