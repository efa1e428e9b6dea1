/*
 * Builds the navigation action from the loading screen to the result screen. It packs one path
 * string into the argument bundle under the key "path". Because the constructor and the action
 * class are private, callers can only get these directions through toDraraRixResult.
 */
package com.pribevan.photoeditor.photography.presentation.operation

import android.os.Bundle
import androidx.navigation.NavDirections
import com.pribevan.photoeditor.photography.R

abstract class DraraRixDirections private constructor() {
    private data class ActionDraraRixLoadingFragmentToDraraRixResultFragment(
        val path: String
    ) : NavDirections {
        override val actionId: Int = R.id.action_draraRixLoadingFragment_to_draraRixResultFragment

        override val arguments: Bundle
            get() {
                // A new Bundle is built on every read, so the arguments always match the current
                // path value.
                val result = Bundle()
                result.putString("path", this.path)
                return result
            }
    }

    companion object {
        fun toDraraRixResult(
            path: String
        ): NavDirections = ActionDraraRixLoadingFragmentToDraraRixResultFragment(path)
    }
}
