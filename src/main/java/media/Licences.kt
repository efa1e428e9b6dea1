/*
 * Builds the licence list dialog from a bundled JSON resource, reading and parsing it on the
 * calling thread each time it opens.
 */
package media

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import com.pribevan.photoeditor.photography.R
import org.json.JSONObject

/**
 * Shows the open-source libraries the app uses, read from res/raw/aboutlibraries.json (the
 * AboutLibraries format: libraries with name, artifactVersion and licence keys, and the licences
 * by key), one line per library with its licence.
 */
fun Activity.openLicences() {
    val json = resources.openRawResource(R.raw.aboutlibraries).bufferedReader().use { JSONObject(it.readText()) }
    val licences = json.optJSONObject("licenses")
    val libraries = json.optJSONArray("libraries")
    // A missing libraries array gives an empty range, so the non-null assertion below runs only
    // when the array exists. The same holds for each library's licence keys.
    val lines = (0 until (libraries?.length() ?: 0)).map { i ->
        val library = libraries!!.getJSONObject(i)
        val keys = library.optJSONArray("licenses")
        val names = (0 until (keys?.length() ?: 0)).map { k ->
            val key = keys!!.getString(k)
            // A key absent from licenses, or one whose entry has no name, is shown as the key
            // itself.
            licences?.optJSONObject(key)?.optString("name", key) ?: key
        }
        "${library.optString("name")} ${library.optString("artifactVersion")}\n${names.joinToString()}"
    }
    AlertDialog.Builder(this)
        .setTitle(R.string.settings_licences)
        .setItems(lines.toTypedArray(), null)
        .setPositiveButton(android.R.string.ok, null)
        .show()
}
