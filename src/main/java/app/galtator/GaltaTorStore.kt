/*
 * Keeps the IP score check result in private shared preferences as a completion flag and an
 * integer score. getOrCreate builds one instance lazily, which the resolver and checkGaltaTor then
 * share. setScore and setCompleted write the values, and isCompleted and passesCheck read them.
 * passesCheck also reads the remote "check_ip" flag on every call.
 */
package app.galtator

import android.content.Context
import androidx.core.content.edit
import app.media.RemoteConfig

internal class GaltaTorStore private constructor(context: Context) {
    private val pref = context.getSharedPreferences(
        PREFS_NAME,
        Context.MODE_PRIVATE,
    )

    /**
     * False until setCompleted(true) has run, which includes a fresh install.
     */
    val isCompleted: Boolean get() = pref.getBoolean(KEY_COMPLETED, false)

    val passesCheck: Boolean
        get() {
            // With the remote check disabled, every user counts as passing the check.
            if (!RemoteConfig.getBoolean("check_ip")) {
                return true
            }

            val score = pref.getInt(KEY_IP_SCORE, 0)
            // Scores below 70 pass the check; a missing score reads as 0. For example, 69 gives
            // true and 70 gives false.
            return score < 70
        }

    fun setScore(score: Int) {
        // With no commit argument, edit applies the change asynchronously, but the in-memory
        // preferences update at once, so a read right after sees the new value.
        pref.edit {
            putInt(KEY_IP_SCORE, score)
        }
    }

    fun setCompleted(flag: Boolean) {
        pref.edit {
            putBoolean(KEY_COMPLETED, flag)
        }
    }

    companion object {
        private const val PREFS_NAME = "com.library.galtator.ip_score_shared_pref"

        private const val KEY_COMPLETED = "com.library.galtator.key.completed"
        private const val KEY_IP_SCORE = "com.library.galtator.key.ip_score"

        private var instance: GaltaTorStore? = null

        /**
         * Returns the cached instance if there is one; only the first call's context is used, and
         * it is turned into the application context before it is kept.
         */
        internal fun getOrCreate(context: Context): GaltaTorStore {
            var store = getInstance()
            if (store == null) {
                store = GaltaTorStore(context.applicationContext)
                setInstance(store)
            }

            return store
        }

        private fun getInstance() = instance

        private fun setInstance(store: GaltaTorStore) {
            instance = store
        }
    }
}
