// Stand-in for ML Kit's RemoteModelManager: no model is on the device until download is called
// for it; from then on it counts as downloaded for the rest of the process.
package com.google.mlkit.common.model

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.concurrent.ConcurrentHashMap

class RemoteModelManager private constructor() {
    private val downloaded = ConcurrentHashMap.newKeySet<String>()

    fun isModelDownloaded(model: RemoteModel): Task<Boolean> = Tasks.forResult(model.modelName in downloaded)

    /**
     * Conditions are ignored and the model counts as downloaded at once, while ML Kit waits for
     * the conditions and then fetches the model.
     */
    fun download(model: RemoteModel, conditions: DownloadConditions): Task<Void> {
        downloaded.add(model.modelName)
        return Tasks.forResult(null)
    }

    companion object {
        private val instance = RemoteModelManager()

        @JvmStatic
        fun getInstance(): RemoteModelManager = instance
    }
}
