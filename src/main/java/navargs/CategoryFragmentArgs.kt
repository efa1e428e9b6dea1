/*
 * Builds the category screen's argument from a navigation bundle.
 */
package navargs

import android.os.Bundle
import androidx.navigation.NavArgs

/** The category screen's argument: the category's name ("category_name"). */
data class CategoryFragmentArgs(val categoryName: String) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CategoryFragmentArgs {
            // The class loader is set before any read. A key stored with a null value fails the
            // same way as a missing one.
            bundle.classLoader = CategoryFragmentArgs::class.java.classLoader
            val name = bundle.getString("category_name")
                ?: throw IllegalArgumentException("Required argument \"category_name\" is missing or null")
            return CategoryFragmentArgs(name)
        }
    }
}
