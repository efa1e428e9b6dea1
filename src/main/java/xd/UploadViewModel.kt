package xd

import android.content.Context
import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import api.ApiBackendError
import api.ApiClient
import com.example.apibackend.common.ApiBackendRemoteKeys
import com.google.gson.reflect.TypeToken
import app.media.RemoteConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import model.FaceSwapItem
import projects.ProjectItems
import app.queue.DataQueueModel
import app.queue.QueueStatus
import repository.QueueRepository
import response.AdError
import response.UploadResult
import upload.UploadPayload
import upload.UploadRequest

class UploadViewModel : ViewModel() {

    var repository: FaceSwapItem? = null
    /**
     * Stays null until the first load finishes, so null means not loaded and an empty list means
     * the load failed.
     */
    val stateFlow = MutableStateFlow<List<Any>?>(null)

    suspend fun updateStatus(context: Context, item: DataQueueModel) = withContext(Dispatchers.IO) {
        val worker = QueueRepository(context)
        val outputId = item.outputId
        worker.remove(outputId)
    }

    suspend fun markInProgress(context: Context, id: String) = withContext(Dispatchers.IO) {
        val queue = QueueRepository(context)
        queue.update(id, QueueStatus.IN_PROGRESS)
    }

    fun loadResults(context: Context, projectId: String) = viewModelScope.launch {
        val result = ProjectItems.loadItems(context, projectId)
        if (result.isSuccess) {
            stateFlow.emit(result.getOrNull())
        }
        // On failure an empty list replaces any earlier result.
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
                val p = UploadRequest(false).apply {
                    setDestType(destType)
                    setDestUrl(destUrl)
                }
                val client = ApiClient(context).forUrl(uri.toString())

                // With null keys both gates are skipped and the upload always proceeds.
                keys?.let { keys ->
                    if (RemoteConfig.isEnabled(keys.enabledKey())) {
                        // If scheduling succeeds, the upload is not run now and the caller
                        // receives AdError.Ready.
                        if (client.scheduler().schedule(p.getId(), RemoteConfig.delayOf(keys.scheduleDelayKey()))) {
                            errorCallback(AdError.Ready)
                            return@launch
                        }
                    }
                    // This check runs even when the enabled flag is off; a true result skips the
                    // upload.
                    if (client.scheduler().check(p.getId(), RemoteConfig.delayOf(keys.checkDelayKey()))) {
                        errorCallback(AdError.Skipped)
                        return@launch
                    }
                }

                client.getToken()?.let {
                    p.setToken(it)
                } ?: run {
                    errorCallback(AdError.Error(ApiBackendError.api_backend_error_registration_token))
                    return@launch
                }

                val service = client.service()

                // The steps are prepare, upload, then parse. Each failure reports its own error
                // code and stops the chain.
                service.prepareUpload().onSuccess { info ->
                    p.setUploadId(info.uploadId)
                    p.setPackageName(client.context.packageName)
                    service.upload(client.file(), info.remoteName).onSuccess {
                        val type = TypeToken.get(UploadPayload::class.java).getType()
                        service.parse(p, type).onSuccess { result ->
                            val queue = client.store()
                            // The queue entry is inserted before successCallback, so the callback
                            // can already find it.
                            queue.insert(
                                result.toDataQueueModel(
                                    p.getQueueId(),
                                    Uri.fromFile(client.file()).toString()
                                )
                            )
                            successCallback(result)
                        }.onFailure {
                            errorCallback(AdError.Error(ApiBackendError.api_backend_error_run))
                        }
                    }.onFailure {
                        errorCallback(AdError.Error(ApiBackendError.api_backend_error_on_upload))
                    }
                }.onFailure {
                    errorCallback(AdError.Error(ApiBackendError.api_backend_error_on_pre_upload))
                }

            } catch (e: Exception) {
                // Thrown exceptions are only printed, so neither callback fires.
                e.printStackTrace()
            }
        }
}
