/*
 * Calls a Vertex AI Imagen predict endpoint to turn a text prompt, with an optional input image,
 * into one image prediction. generateImage reads the project, location and model keys through
 * RemoteConfig and gets a bearer token from loadAccessToken, which reads a bundled service account
 * file. It then posts the request through ImagenClient. The HTTP outcome is first folded into an
 * IpResult, then turned into a Kotlin Result that is handed to the caller's callback, so callers
 * receive their answer through the callback rather than through a return value.
 */
package app.imagegen

import android.content.Context
import android.util.Log
import app.R
import app.imagen.ImagenClient
import app.imagen.ImagenParameters
import app.media.ErrorBodyUtils
import app.media.ErrorType
import app.media.IpResult
import app.media.RemoteConfig
import com.google.auth.oauth2.GoogleCredentials
import java.io.IOException
import java.net.SocketTimeoutException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import lib.module.imagegeneration.domain.model.Image
import lib.module.imagegeneration.domain.model.ImagePrediction
import lib.module.imagegeneration.domain.model.ImagenRequest
import lib.module.imagegeneration.domain.model.Prompt
import lib.module.imagegeneration.domain.model.TextToImageParameters
import retrofit2.HttpException

class ImageGenerator(private val context: Context) {

    private val tag = "ImageGenerator"

    /**
     * Reads the credential file on the IO dispatcher, scopes it to cloud-platform and returns the
     * token string. Any exception is printed and returns an empty string instead of being thrown.
     */
    suspend fun loadAccessToken(context: Context): String = withContext(Dispatchers.IO) {
        try {
            // Assuming service_account.json is in your assets folder
            val serviceAccountStream = context.assets.open("service_account.json")

            // Use the GoogleCredentials.fromStream method to create credentials; use closes the
            // stream once they are read.
            val credentials = serviceAccountStream.use { GoogleCredentials.fromStream(it) }
                    .createScoped(listOf("https://www.googleapis.com/auth/cloud-platform"))

            // Fetches a new token only when none is held or the held one has expired.
            credentials.refreshIfExpired()

            credentials.accessToken.tokenValue

        } catch (e: Exception) {
            e.printStackTrace()

            ""
        }
    }

    suspend fun generateImage(params: ImagenParameters, callback: suspend (Result<ImagePrediction>) -> Unit) = withContext(Dispatchers.IO) {
        val projectId = RemoteConfig.resolve(params.projectIdKey)
        val location = RemoteConfig.resolve(params.locationKey)
        val modelId = RemoteConfig.resolve(params.modelKey)

        val token = loadAccessToken(context)

        // Requests that carry an input image always go to the fixed fast model. Text-only prompts
        // use the model id resolved from RemoteConfig.
        val requestModel = if (params.imageData != null) "imagen-3.0-fast-generate-001" else modelId

        val prompt = Prompt(prompt = params.promptText, image = params.imageData?.let { Image(it) })
        // The region appears twice, in the host and in the path. For example, location us-central1
        // gives us-central1-aiplatform.googleapis.com/.../locations/us-central1/....
        val url = "https://${location}-aiplatform.googleapis.com/v1/projects/$projectId/locations/$location/publishers/google/models/${requestModel}:predict"
        val req = ImagenRequest(instances = listOf(prompt), parameters = TextToImageParameters(aspectRatio = params.ratio))

        val result = withContext(Dispatchers.IO) {
            try {
                val result = ImagenClient.getApiService().predict(url, "Bearer $token", request = req)
                val response = result.body()

                // A 400 is reported with the sensitive-content message, and any other failing
                // status with the HTTP status message. A success without a body becomes Empty.
                if (!result.isSuccessful) {
                    if (result.code() == 400) IpResult.Error(ErrorType.HTTP, context.getString(R.string.image_generation_sensitive_content_detected))
                    else IpResult.Error(ErrorType.HTTP, result.message())
                }
                else {
                    if (response == null) IpResult.Empty(result.code())
                    else IpResult.Success(response, result.code())
                }
            } catch (e: Exception) {
                e.printStackTrace()

                // SocketTimeoutException must be checked before IOException because it is a
                // subclass of it and would otherwise be reported as NETWORK.
                when (e) {
                    is HttpException -> return@withContext IpResult.Error(ErrorType.HTTP, ErrorBodyUtils.readString(e.response()?.errorBody()))
                    is SocketTimeoutException -> return@withContext IpResult.Error(ErrorType.TIMEOUT)
                    is IOException -> return@withContext IpResult.Error(ErrorType.NETWORK)
                    else -> return@withContext IpResult.Error(ErrorType.UNKNOWN)
                }
            }
        }

        when(result) {
            is IpResult.Success -> {
                // Only the first prediction is used. A null or empty list reaches the callback as
                // a failure that asks for a more specific prompt.
                val prediction = result.data.predictions?.firstOrNull()

                if (prediction == null) {
                    callback.invoke(Result.failure(Throwable(context.getString(R.string.image_generation_please_more_specify_prompt))))

                    return@withContext
                }
                else {
                    // Copies the sent prompt text onto the prediction so the caller gets it
                    // together with the image.
                    prediction.prompt = prompt.prompt
                }

                callback.invoke(Result.success(prediction))
                Log.d(tag, "img result : $prediction")
            }

            is IpResult.Error -> {
                // The Error's message becomes the message of the failure passed to the callback.
                callback.invoke(Result.failure(Throwable(result.message)))
                Log.d(tag, result.message ?: "error null")
            }

            is IpResult.Empty -> throw NotImplementedError()
        }
    }
}
