// Stand-in for the Adapty paywall UI SDK: no view configuration can be fetched here.
package com.adapty.ui

import com.adapty.models.AdaptyPaywall
import com.adapty.utils.AdaptyError
import com.adapty.utils.AdaptyResult
import com.adapty.utils.ResultCallback
import kotlin.time.Duration

object AdaptyUI {
    class LocalizedViewConfiguration

    /**
     * Always fails; AdaptyUI loads the view configuration.
     */
    fun getViewConfiguration(paywall: AdaptyPaywall, loadTimeout: Duration, callback: ResultCallback<LocalizedViewConfiguration>) =
        callback.onResult(AdaptyResult.Error(AdaptyError.unavailable()))
}
