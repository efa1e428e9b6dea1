/*
 * Adapts AdsController to a two-argument function so it can be added as an AdEvents listener. Each
 * call passes the weak reference and ad type straight through to the controller.
 */
package com.pribevan.photoeditor.photography

import adcontrol.AdsController
import ads.AdType
import kotlin.Function2
import java.lang.ref.WeakReference

/** Forwards fullscreen-item-showed events to [AdsController.onFullscreenItemShowed]. */
class FullscreenItemShowedAdapter(
    private val controller: AdsController,
) : Function2<WeakReference<*>, AdType, Unit> {
    override fun invoke(ref: WeakReference<*>, item: AdType) =
        controller.onFullscreenItemShowed(ref, item)
}
