/*
 * Builds the navigation action from home to the category screen, with the category name carried as
 * a bundle argument.
 */
package com.pribevan.photoeditor.photography.presentation

import android.os.Bundle
import androidx.navigation.NavDirections
import app.main.IdResources

abstract class HomeFragmentDirections {
    companion object {
        fun toCategory(categoryName: String): NavDirections =
            ActionHomeFragmentToCategoryFragment(categoryName)
    }

    class ActionHomeFragmentToCategoryFragment(val categoryName: String) : NavDirections {
        override val actionId: Int = IdResources.action_homeFragment_to_categoryFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // Each access builds a new Bundle that stores the name under the key
                // category_name.
                result.putString("category_name", this.categoryName)
                return result
            }

        /**
         * Equality and hashCode depend only on categoryName, so two actions for the same category
         * compare equal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ActionHomeFragmentToCategoryFragment) return false
            if (categoryName != other.categoryName) return false
            return true
        }

        override fun hashCode(): Int = categoryName.hashCode()

        override fun toString(): String =
            "ActionHomeFragmentToCategoryFragment(categoryName=$categoryName)"
    }
}
