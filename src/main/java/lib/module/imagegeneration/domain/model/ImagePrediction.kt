/*
 * Holds one generated image as Gson parses it: a Base64 string and its MIME type, plus a file and
 * a prompt that are attached later. getFile turns the bytes into a PNG under filesDir on the IO
 * dispatcher.
 */
package lib.module.imagegeneration.domain.model

import android.content.Context
import android.util.Base64
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.File
import java.io.FileOutputStream
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@Keep
data class ImagePrediction(
  @SerializedName("mimeType") val mimeType: String,
  @SerializedName("bytesBase64Encoded") val bytesBase64Encoded: String,
) {
  var file: File? = null
  var prompt: String? = null

  // Returns the already set file, or writes the decoded image to a new PNG in app storage.
  suspend fun getFile(context: Context): Result<File> =
    withContext(Dispatchers.IO) {
      val f = file
      if (f != null) return@withContext Result.success(f)
      // Decoding sits outside runCatching, so malformed Base64 throws instead of returning a
      // failure Result.
      val imageBytes = Base64.decode(bytesBase64Encoded, Base64.DEFAULT)
      val dir = File(context.filesDir, "ImagePrediction")
      if (!dir.exists()) dir.mkdir()
      // A random UUID name keeps each written file distinct.
      val imageFile = File(dir, UUID.randomUUID().toString() + ".png")
      runCatching {
        FileOutputStream(imageFile).use { outStream -> outStream.write(imageBytes) }
        imageFile
      }
    }
}
