/*
 * Defines the navigation action that takes an image uri and a destination url to the loading
 * screen, passing both as Navigation arguments. Two actions are equal only when both strings
 * match. The companion Factory builds one and returns it as a plain NavDirections, so callers
 * never need the concrete class.
 */
package com.example.photoanimatemodule.presentation

import android.os.Bundle
import androidx.navigation.NavDirections
import photoanimate.R

internal sealed class PhotoAnimateActions {

    class ActionAdjustmentToLoading(
        val uri: String,
        val destUrl: String
    ) : NavDirections {
        override val actionId: Int = R.id.photo_animate_action_adjustment_to_loading

        /**
         * A new Bundle is built on every read, so each navigation call gets its own arguments.
         */
        override val arguments: Bundle
            get() {
                val bundle = Bundle()
                bundle.putString("uri", uri)
                bundle.putString("dest_url", destUrl)
                return bundle
            }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ActionAdjustmentToLoading) return false

            if (uri != other.uri) return false
            if (destUrl != other.destUrl) return false

            return true
        }

        override fun hashCode(): Int {
            // Combines the two string hashes the standard way. For example, uri hash 1 and destUrl
            // hash 2 give 31 * 1 + 2 = 33.
            return 31 * uri.hashCode() + destUrl.hashCode()
        }

        override fun toString(): String {
            return "PhotoAnimateActionAdjustmentToLoading(uri=$uri, destUrl=$destUrl)"
        }
    }

    companion object Factory {
        fun create(uri: String, destUrl: String): NavDirections = ActionAdjustmentToLoading(uri, destUrl)
    }

}
