/*
 * Builds fixed ImageData lists from CATEGORIES, turning each drawable name into an
 * android.resource URI for the app's package.
 */
package helpers

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.velberel.module.zalvono.utils.ImageData

/**
 * The background catalogue. The code names no server for it, so it is a local list of the
 * background images in res/drawable: [getBackgrounds] gives one row per category (type 1), [images]
 * every background (type 0) with its category as name.
 */
class BgViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * With three categories of two drawables each, catalogue holds six type-0 items in CATEGORIES
     * order, Animals first.
     */
    private val catalogue: List<ImageData> = CATEGORIES.flatMap { (category, drawables) ->
        drawables.map { ImageData(0, category, uriOf(it)) }
    }

    val images: LiveData<List<ImageData>> = MutableLiveData(catalogue)

    fun getBackgrounds(): LiveData<MutableList<ImageData>> =
        MutableLiveData(CATEGORIES.map { (category, drawables) -> ImageData(1, category, uriOf(drawables.first())) }.toMutableList())

    private fun uriOf(name: String) = "android.resource://${getApplication<Application>().packageName}/drawable/$name"

    private companion object {
        val CATEGORIES = listOf(
            "Animals" to listOf("background_remover_bg_animals_1", "background_remover_bg_animals_2"),
            "Nature" to listOf("background_remover_bg_nature_1", "background_remover_bg_nature_2"),
            "City" to listOf("background_remover_bg_city_1", "background_remover_bg_city_2"),
        )
    }
}
