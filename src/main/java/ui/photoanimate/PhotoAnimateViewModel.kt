package ui.photoanimate

import android.content.Context
import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import apibackend.ApiBackendError
import apibackend.ApiBackendFactory
import app.media.RemoteConfig
import app.queue.DataQueueModel
import app.queue.QueueStatus
import com.example.apibackend.common.ApiBackendRemoteKeys
import com.helper.ads.library.core.utils.ConfigKeys
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import outcome.AdError
import outcome.UploadedAd
import repository.QueueRepository
import request.AdItem
import request.UploadRequest
import response.UploadApi

class PhotoAnimateViewModel : ViewModel() {
  var configKeys: ConfigKeys? = null

  var uploadApi: UploadApi? = null

  /**
   * Null means nothing has been loaded yet. A failed load emits an empty list instead.
   */
  val stateFlow: MutableStateFlow<List<DataQueueModel>?> = MutableStateFlow(null)

  /**
   * Store writes run on the IO dispatcher and mark outputId as IN_PROGRESS.
   */
  suspend fun updateStatus(context: Context, outputId: String): Any = withContext(Dispatchers.IO) {
    val store = QueueRepository(context)
    store.update(outputId, QueueStatus.IN_PROGRESS)
  }

  suspend fun saveRecord(context: Context, record: DataQueueModel): Any =
      withContext(Dispatchers.IO) {
    val store = QueueRepository(context)
    store.remove(record.outputId)
  }

  /**
   * Runs in viewModelScope, so it is cancelled when the view model is cleared.
   */
  fun loadItems(context: Context): Job = viewModelScope.launch {
    val store = QueueRepository(context)
    val result = store.loadAll()
    if (result.isSuccess) {
      stateFlow.emit(result.getOrNull())
    }
    if (result.exceptionOrNull() != null) {
      stateFlow.emit(emptyList())
    }
  }

  fun uploadFile(
    context: Context,
    filePath: String,
    destUrl: String,
    remoteKeys: ApiBackendRemoteKeys?,
    successCallback: (UploadedAd) -> Unit,
    errorCallback: (AdError) -> Unit,
  ): Job = viewModelScope.launch lit@ {
    try {
      val requestUri = Uri.parse(filePath)
      val uploadRequest = UploadRequest(false).apply {
        setDestUrl(destUrl)
      }
      val backend = ApiBackendFactory(context).create(requestUri.toString())
      // Remote keys decide whether the request is handed off before the upload starts
      if (remoteKeys != null) {
        if (RemoteConfig.isEnabled(remoteKeys.enabledKey())) {
          if (backend.sender().sendDirect(uploadRequest.id(),
                  RemoteConfig.getTimeout(remoteKeys.directTimeoutKey()))) {
            errorCallback.invoke(AdError.Direct)
            return@lit
          }
        }
        if (backend.sender().sendAsync(uploadRequest.id(),
                RemoteConfig.getTimeout(remoteKeys.asyncTimeoutKey()))) {
          errorCallback.invoke(AdError.Async)
          return@lit
        }
      }
      // Each step's output feeds the next. Token, file id and package name fill the request for
      // fetchAd, and the upload needs the name returned by preUpload.
      val tokenValue = backend.registrationToken()
      if (tokenValue == null) {
        errorCallback.invoke(AdError.Failed(ApiBackendError.api_backend_error_registration_token))
        return@lit
      }
      uploadRequest.setToken(tokenValue)
      val uploader = backend.uploader()
      val preUploadResult = uploader.preUpload()
      if (preUploadResult.isFailure) {
        errorCallback.invoke(AdError.Failed(ApiBackendError.api_backend_error_on_pre_upload))
        return@lit
      }
      val preUploadResponse = preUploadResult.getOrThrow()
      uploadRequest.setFileId(preUploadResponse.fileId())
      uploadRequest.setPackageName(backend.context.packageName)
      val uploadResult = uploader.upload(backend.file(), preUploadResponse.uploadName())
      if (uploadResult.isFailure) {
        errorCallback.invoke(AdError.Failed(ApiBackendError.api_backend_error_on_upload))
        return@lit
      }
      val uploadResponse = uploadResult.getOrThrow()
      val fetchResult = uploader.fetchAd(uploadRequest,
          com.google.gson.reflect.TypeToken.get(AdItem::class.java).type)
      if (fetchResult.isFailure) {
        errorCallback.invoke(AdError.Failed(ApiBackendError.api_backend_error_run))
        return@lit
      }
      val adResponse = fetchResult.getOrThrow()
      val queueRecord = adResponse.toRecord(uploadRequest.name(),
          android.net.Uri.fromFile(backend.file()).toString())
      // The record is inserted before successCallback. If insert throws, success is never
      // reported.
      backend.queueStore().insert(queueRecord)
      successCallback.invoke(adResponse)
    } catch (e: Exception) {
      e.printStackTrace()
    }
  }
}
