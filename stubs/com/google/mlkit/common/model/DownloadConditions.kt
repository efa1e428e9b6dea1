// Stand-in for ML Kit's DownloadConditions: the conditions are not needed by the model store here.
package com.google.mlkit.common.model

class DownloadConditions private constructor() {
    /**
     * Has no requireWifi or other conditions, unlike ML Kit's builder.
     */
    class Builder {
        fun build(): DownloadConditions = DownloadConditions()
    }
}
