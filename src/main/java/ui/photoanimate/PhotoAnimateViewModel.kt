/*
 * Backs the photo animate screens. It loads the saved queue records and the backend's template
 * list into state flows, updates or removes single queue records, and runs the upload-and-animate
 * request. uploadFile runs usage-limit checks, then fetches a registration token, then calls
 * preUpload, the file upload and the run call. It stops at the first failure with one
 * errorCallback. On success it inserts a queue record and then calls successCallback. loadItems
 * and uploadFile run on viewModelScope, so they are cancelled when the ViewModel is cleared.
 */
package ui.photoanimate

import android.content.Context
import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import animate.AnimateRequest
import animate.AnimateResponse
import apibackend.ApiBackendClient
import apibackend.R.string as ApiBackendError
import apibackend.runRequest
import app.media.RemoteConfig
import app.queue.DataQueueModel
import app.queue.QueueStatus
import com.example.apibackend.common.ApiBackendRemoteKeys
import com.helper.ads.library.core.utils.ConfigKeys
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import model.ComposeAssetItem
import di.PhotosComponents
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import transaction.AdError
import repository.QueueRepository
import repository.PhotoRepository as UploadApi

class PhotoAnimateViewModel : ViewModel() {
  var configKeys: ConfigKeys? = null

  var uploadApi: UploadApi? = null

  /**
   * Holds the queue records for the list. It stays null until loadItems finishes, then holds the
   * loaded list, or an empty list when the load fails.
   */
  val stateFlow: MutableStateFlow<List<DataQueueModel>?> = MutableStateFlow(null)

  /** The animation templates of the backend; empty until loaded or when the load fails. */
  val items: MutableStateFlow<List<ComposeAssetItem>> = MutableStateFlow(emptyList())

  /** The template the user went on with. */
  var selectedItem: ComposeAssetItem? = null

  /**
   * Marks the record with this outputId as IN_PROGRESS on the IO dispatcher, creating a new
   * QueueRepository for each call.
   */
  suspend fun updateStatus(context: Context, outputId: String): Any = withContext(Dispatchers.IO) {
    QueueRepository(context).update(outputId, QueueStatus.IN_PROGRESS)
  }

  suspend fun removeRecord(context: Context, record: DataQueueModel): Any =
      withContext(Dispatchers.IO) {
    QueueRepository(context).remove(record.outputId)
  }

  fun loadItems(context: Context): Job = viewModelScope.launch {
    val result = QueueRepository(context).loadAll()
    if (result.isSuccess) {
      stateFlow.emit(result.getOrNull())
    }
    // A failed load emits an empty list instead of leaving the flow null, so observers can tell a
    // finished load from one still running.
    if (result.exceptionOrNull() != null) {
      stateFlow.emit(emptyList())
    }
    // Templates load after the queue emit, and a failed getPhotos leaves items unchanged. Each
    // photo's id fills both of the first two ComposeAssetItem fields.
    PhotosComponents.componentFor(context).repository.getPhotos().onSuccess { photos ->
      items.emit(photos.map { ComposeAssetItem(it.id, it.id, it.thumbnail, it.videoThumbnail) })
    }
  }

  fun uploadFile(
    context: Context,
    filePath: String,
    destUrl: String,
    remoteKeys: ApiBackendRemoteKeys?,
    successCallback: (AnimateResponse) -> Unit,
    errorCallback: (AdError) -> Unit,
  ): Job = viewModelScope.launch {
    try {
      val requestUri = Uri.parse(filePath)
      val uploadRequest = AnimateRequest(false).apply {
        setInput(destUrl)
      }
      val backend = ApiBackendClient(context).setImagePath(requestUri.toString())
      // Remote keys decide whether the request is handed off before the upload starts
      if (remoteKeys != null) {
        // The daily limit is checked only when its remote switch is on, while the multi-request
        // limit is checked whenever remoteKeys is given. With null keys, neither limit applies.
        if (RemoteConfig.isEnabled(remoteKeys.dailyLimitEnabledKey())) {
          if (backend.usageLimiter.isDailyLimitReached(uploadRequest.usageKey,
                  RemoteConfig.getTimeout(remoteKeys.dailyLimitCountKey()))) {
            errorCallback.invoke(AdError.DailyLimit)
            return@launch
          }
        }
        if (backend.usageLimiter.isMultiRequestLimitReached(uploadRequest.usageKey,
                RemoteConfig.getTimeout(remoteKeys.multiRequestCountKey()))) {
          errorCallback.invoke(AdError.MultiRequest)
          return@launch
        }
      }
      // Each step's output feeds the next. Token, file id and package name fill the request for
      // the run call, and the upload needs the name returned by preUpload.
      val tokenValue = backend.getRegistrationToken()
      if (tokenValue == null) {
        errorCallback.invoke(AdError.RequestFailed(context.getString(ApiBackendError.api_backend_error_registration_token)))
        return@launch
      }
      uploadRequest.setToken(tokenValue)
      val uploader = backend.apiService
      val preUploadResult = uploader.preUpload()
      if (preUploadResult.isFailure) {
        errorCallback.invoke(AdError.RequestFailed(context.getString(ApiBackendError.api_backend_error_on_pre_upload)))
        return@launch
      }
      // getOrThrow cannot throw here because the failure case already returned above.
      val preUploadResponse = preUploadResult.getOrThrow()
      uploadRequest.setFileId(preUploadResponse.fileId)
      uploadRequest.setPackageName(backend.context.packageName)
      val uploadResult = uploader.uploadFile(backend.imageFile, preUploadResponse.url)
      if (uploadResult.isFailure) {
        errorCallback.invoke(AdError.RequestFailed(context.getString(ApiBackendError.api_backend_error_on_upload)))
        return@launch
      }
      // The TypeToken gives runRequest the AnimateResponse type to parse the reply into.
      val runResult = uploader.runRequest<AnimateResponse>(uploadRequest,
          com.google.gson.reflect.TypeToken.get(AnimateResponse::class.java).type)
      if (runResult.isFailure) {
        errorCallback.invoke(AdError.RequestFailed(context.getString(ApiBackendError.api_backend_error_run)))
        return@launch
      }
      val animateResponse = runResult.getOrThrow()
      val queueRecord = animateResponse.toQueueItem(uploadRequest.displayName,
          android.net.Uri.fromFile(backend.imageFile).toString())
      // The record is inserted before successCallback. If insert throws, the failure is
      // reported instead.
      backend.queue.insert(queueRecord)
      successCallback.invoke(animateResponse)
    } catch (e: Exception) {
      e.printStackTrace()
      errorCallback.invoke(AdError.RequestFailed(context.getString(ApiBackendError.api_backend_error_on_upload)))
    }
  }
}
