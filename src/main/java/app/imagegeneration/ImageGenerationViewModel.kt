/*
 * Turns a text prompt, an optional style and an optional input photo into a generated image, and
 * reports each outcome twice: as an item of the returned flow and through generationResult.
 * generateImage adds the style text to the prompt, encodes the photo and runs detectFace on it. A
 * photo without a face is sent to the generator as image data. A photo with a face only adds a
 * prompt, and afterwards its face is swapped onto the generated picture. Generator callback
 * results become TranslationResult values, which are sent to the flow channel and set on
 * mutableGenerationResult on the main thread.
 */
package app.imagegeneration

import android.app.Application
import android.content.Context
import android.net.Uri
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.viewModelScope
import app.galberio.DraraRixGenerator
import app.galberio.result.DraraRixFailure
import app.galberio.result.DraraRixResult
import app.galberio.result.DraraRixSuccess
import app.imagen.ImagenParameters
import app.imagegen.ImageGenerator
import app.main.encodeImageToBase64
import app.main.saveBase64ToFile
import app.media.RemoteConfig
import app.translation.R
import app.translation.TranslationResult
import app.util.OneTimeLiveData
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.face.FaceDetection
import com.google.mlkit.vision.face.FaceDetectorOptions
import java.io.IOException
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import lib.module.imagegeneration.domain.model.ImageGenerationSize
import lib.module.imagegeneration.domain.model.ImageGenerationStyle
import lib.module.imagegeneration.domain.model.ImagePrediction

/**
 * Each generateImage run also writes its outcome to mutableGenerationResult, so observers of
 * generationResult see results even if nobody collects the flow.
 */
class ImageGenerationViewModel(app: Application) : AndroidViewModel(app) {

    val appContext: Application = app  // Make app accessible

    private val TAG = "ImageGenerationViewMode"



    /**
     * This is the only source of generationResult and is written only inside
     * withContext(Dispatchers.Main) blocks in generateImage.
     */
    private val mutableGenerationResult by lazy { OneTimeLiveData<TranslationResult>() }
    /**
     * Set through setInputUri; generateImage takes its own inputUri parameter and does not read
     * this field.
     */
    val inputUri = MutableLiveData<Uri?>()

    /**
     * An outcome equal to the previous one is not delivered to observers again. One instance, so
     * its value and observers are the same for every reader.
     */
    val generationResult: LiveData<TranslationResult> by lazy { mutableGenerationResult.distinctUntilChanged() }



    /**
     * Accurate mode with all landmarks and classifications, although detectFace only checks
     * whether at least one face is found.
     */
    private val faceDetectorOptions: FaceDetectorOptions = FaceDetectorOptions.Builder()
        .setPerformanceMode(
            FaceDetectorOptions.PERFORMANCE_MODE_ACCURATE
        )
        .setLandmarkMode(FaceDetectorOptions.LANDMARK_MODE_ALL)
        .setClassificationMode(FaceDetectorOptions.CLASSIFICATION_MODE_ALL)
        .build()

    /**
     * Returns true only if ML Kit finds at least one face in the image at uri. A null uri, a
     * failed detection task or an IOException while reading the file all give false. Exceptions
     * other than IOException propagate to the caller. Runs on Dispatchers.IO.
     */
    private suspend fun detectFace(
        uri: Uri?,
        context: Context
    ): Boolean = withContext(Dispatchers.IO) {

        if (uri == null) {
            return@withContext false
        }

        val image: InputImage
        try {
            image = InputImage.fromFilePath(context, uri)

            // A new client is created on each call and closed by the complete listener once the
            // task ends, whether it succeeded or failed.
            val detector = FaceDetection.getClient(faceDetectorOptions)
            val result = detector.process(image)

            // suspendCoroutine turns the Task callbacks into a suspend result; exactly one of the
            // success or failure listeners resumes the continuation.
            return@withContext suspendCoroutine<Boolean> { cont ->
                result
                    .addOnSuccessListener {
                        // isNullOrEmpty also covers a null face list, so one or more faces give
                        // true.
                        cont.resume(!it.isNullOrEmpty())
                    }
                    .addOnFailureListener {
                        cont.resume(false)
                    }
                    .addOnCompleteListener { detector.close() }
            }
        } catch (e: IOException) {
            // An unreadable image counts as no face
        }
        // Reached only after an IOException, because every other path in the try block returns
        // from withContext.
        false
    }


    fun setInputUri(uri: Uri?) {
        this.inputUri.value = uri
    }

    /**
     * Returns a cold flow: nothing runs until it is collected, and then flowOn moves the work onto
     * Dispatchers.IO. For example, the prompt "a cat" with a style becomes "a cat" plus a space
     * and the style's prompt string.
     */
    fun generateImage(context: Context, prompt: String, inputUri: Uri?, size: ImageGenerationSize, style: ImageGenerationStyle?): Flow<TranslationResult> {

        return channelFlow {

            var finalPrompt = prompt
            Log.d(TAG, "requestImageGeneration flow start")

            var base64Image: String? = null
            var isFace: Boolean = false
            if (style != null) {
                Log.d(TAG, "requestImageGeneration additional prompt added")
                finalPrompt = finalPrompt + " " + appContext.getString(style.additionalPromptResId)
            }

            if (inputUri != null) {
                Log.d(TAG, "requestImageGeneration image uri exist")
                // The photo is encoded before detection, so the base64 data is ready if no face is
                // found.
                base64Image = encodeImageToBase64(inputUri, context)
                isFace = detectFace(inputUri, context)
                if (isFace) {
                    Log.d(TAG, "requestImageGeneration face detected")
                    finalPrompt = finalPrompt + " " + appContext.getString(R.string.image_generation_generate_from_front_prompt)
                }
            }

            // The first three arguments are passed as these literal strings, followed by the final
            // prompt and size.ratio.
            val imagenParameters = ImagenParameters(
                "gemini_google_cloud_project_id",
                "gemini_google_cloud_location",
                "gemini_google_cloud_imagen_model",
                finalPrompt,
                size.ratio
            )

            // The photo goes to the generator as image data only when no face was found. With a
            // face, generation works from the prompt alone and the face is added later by the
            // swap.
            if (inputUri != null && !isFace) {
                imagenParameters.imageData = base64Image
            }

            val generator = ImageGenerator(appContext.applicationContext)
            // The callback receives a Kotlin Result. A success whose value is null also becomes
            // ErrorResult, and a failure without a message gets the text "Unknown".
            generator.generateImage(imagenParameters) { result ->
                Log.d(TAG, "requestImageGeneration generation started")
                val translationResult: TranslationResult = withContext(Dispatchers.IO) {
                    val value = result.getOrNull()
                    if (value != null && result.isSuccess)
                        TranslationResult.SuccessResult(value)
                    else TranslationResult.ErrorResult(
                        result.exceptionOrNull()?.message ?: "Unknown"
                    )
                }

                // Every branch below reports the outcome in the same two ways: send on the flow
                // and a LiveData set on the main thread.
                when (translationResult) {
                    is TranslationResult.ErrorResult -> {
                        Log.d(TAG, "requestImageGeneration generation failed with ${translationResult.message}")
                        viewModelScope.launch {
                            send(translationResult)
                        }
                        withContext(Dispatchers.Main) { mutableGenerationResult.value = translationResult }

                    }

                    is TranslationResult.SuccessResult -> {

                        Log.d(TAG, "requestImageGeneration generation succeed")
                        // isFace can only be true when inputUri was non-null, so text-only
                        // requests also end in this branch.
                        if (!isFace) {
                            viewModelScope.launch {
                                send(translationResult)
                            }
                            withContext(Dispatchers.Main) { mutableGenerationResult.value = translationResult }
                        } else if (inputUri == null) {
                            Log.d(TAG, "requestImageGeneration inputUri null")
                            viewModelScope.launch {
                                send(translationResult)
                            }
                            withContext(Dispatchers.Main) { mutableGenerationResult.value = translationResult }
                        } else {

                            // A face was detected: swap it from the input photo onto the generated image
                            val generatedImageFile = (translationResult.data as ImagePrediction).bytesBase64Encoded.saveBase64ToFile(context, "mask.png")
                            // saveBase64ToFile can return null. In that case the else branch
                            // delivers the generated image unchanged, with no swap.
                            if(generatedImageFile!=null) {

                                Log.d(TAG, "requestImageGeneration galberio started")
                                // The swap key is read from remote config each time a swap starts;
                                // it is not kept in the view model.
                                val apiKey = RemoteConfig.getString("drararix_api_key")
                                val faceSwapGenerator = DraraRixGenerator(apiKey)
                                // The input photo and the saved generated file go to the swap
                                // generator. collectLatest cancels the block still running for an
                                // earlier emission when a new one arrives.
                                faceSwapGenerator.generateImageFromFile(
                                    context,
                                    inputUri,
                                    generatedImageFile
                                )
                                    .collectLatest { swapResult ->
                                        when (swapResult) {
                                            is DraraRixFailure -> {
                                                Log.d(TAG, "requestImageGeneration galberio failed")
                                                Log.d(
                                                    "Main",
                                                    " : Failed : $swapResult , ${context.getString(swapResult.messageRes)}"
                                                )

                                                // If the swap fails, the unswapped generated image
                                                // is still delivered as a SuccessResult.
                                                viewModelScope.launch {
                                                    send(translationResult)
                                                }
                                                withContext(Dispatchers.Main) { mutableGenerationResult.value = translationResult }
                                            }

                                            is DraraRixSuccess -> {
                                                Log.d("Main", " : success}")
                                                Log.d(TAG, "requestImageGeneration galberio succeed")

                                                val prediction: ImagePrediction =
                                                    ImagePrediction("", "")
                                                // The swapped image comes back as a file, so it is
                                                // carried in the prediction's file field.
                                                prediction.file = swapResult.file
                                                val galbeRioResult =
                                                    TranslationResult.SuccessResult(prediction)

                                                send(galbeRioResult)
                                                withContext(Dispatchers.Main) { mutableGenerationResult.value = galbeRioResult }
                                            }

                                            is DraraRixResult.DraraRixProgress -> {

                                                // Progress updates are only logged; nothing is sent
                                                // to the flow or the LiveData.
                                                Log.d(
                                                    TAG,
                                                    "requestImageGeneration galberio running ${swapResult.progress}"
                                                )
                                                Log.d(
                                                    "Main",
                                                    " : Running}"
                                                )
                                            }
                                        }
                                    }
                            } else  {
                                viewModelScope.launch {
                                    send(translationResult)
                                }
                                withContext(Dispatchers.Main) { mutableGenerationResult.value = translationResult }
                            }
                        }


                    }
                }
            }

            // awaitClose keeps the channelFlow open, so the generator callback can still send
            // results after this block has started generation. The flow ends only when its
            // collector cancels it.
            awaitClose()


        }.flowOn(Dispatchers.IO)

    }
}
