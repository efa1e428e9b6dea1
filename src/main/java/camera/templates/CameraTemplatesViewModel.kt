/*
 * Keeps a selected Uri, a one-shot template-list result and a cache of Uris for files already
 * saved. fetchTemplates loads templates on the view model scope and publishes the loaded Result.
 * If an uncaught exception is thrown instead, ErrorHandler publishes a failure built from it.
 * saveToAppStorage returns a cold flow that saves a file on the IO dispatcher and reuses a cached
 * Uri when one exists.
 */
package camera.templates

import android.app.Application
import android.net.Uri
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.media.MediaSaver
import app.media.SaveResult
import app.util.OneTimeLiveData
import com.pribevan.photoeditor.photography.R.string as StringResources
import repository.TemplateRepository
import model.CameraTemplate
import java.io.File
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

class CameraTemplatesViewModel(
    val app: Application
) : AndroidViewModel(app) {
    var modelId: String = "66f669fb28a0d1000140ab71"
    val selectedUri = MutableLiveData<Uri?>()

    private val resultChannel = OneTimeLiveData<Result<List<CameraTemplate>>>()

    val templatesResult: OneTimeLiveData<Result<List<CameraTemplate>>>
        get() = resultChannel

    /**
     * Keyed by file path, and only successful saves enter it, so a failed save is attempted again
     * on the next collection.
     */
    val uriCache = mutableMapOf<String, Uri>()

    /**
     * Nothing is saved until the flow is collected, and each collection checks the cache first;
     * saving the same path twice writes the file only once.
     */
    fun saveToAppStorage(savedPath: String): Flow<SaveResult> = flow {
        val cachedUri = uriCache[savedPath]
        if (cachedUri != null) {
            emit(SaveResult.Success(cachedUri))
            return@flow
        }

        val file = File(savedPath)
        val result = MediaSaver.saveFileToAppStorage(
            file,
            app,
            StringResources.camera_templates_module_name
        )

        if (result is SaveResult.Success) {
            uriCache[savedPath] = result.uri
        }

        emit(result)
    }.flowOn(Dispatchers.IO)

    // Loads only when nothing was loaded yet or the previous attempt failed
    fun fetchTemplates() = viewModelScope.launch(ErrorHandler(this)) {
        if(resultChannel.value == null || resultChannel.value?.isFailure == true) {
            resultChannel.setValue(TemplateRepository.load(app, modelId))
        }
    }

    fun selectUri(uri: Uri?) {
        selectedUri.value = uri
    }

    private class ErrorHandler(private val viewModel: CameraTemplatesViewModel): AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            // Publishing the exception as a failure Result lets observers see the error, and its
            // isFailure flag makes the next fetchTemplates call load again.
            viewModel.resultChannel.setValue(Result.failure(exception))
        }
    }

}
