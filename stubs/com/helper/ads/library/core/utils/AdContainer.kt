// Stand-in for the ad SDK's ad-slot builder (the receiver of attachAd/initAds; the app names its
// interfaces AdAttacher.Scope, AdsAttacher.Scope and AdsLoader.AdsBuilder). No native or banner ad
// can be loaded here, so each slot is left empty and hidden; the container is handed back.
package com.helper.ads.library.core.utils

import ads.NativeAd
import android.app.Activity
import android.view.View

class AdContainer {
    class Builder(val activity: Activity) : AdAttacher.Scope, AdsAttacher.Scope, AdsLoader.AdsBuilder {
        private fun leaveEmpty(container: View?): View? {
            container?.visibility = View.GONE
            return container
        }

        fun nativeAd(container: View?, enableKey: String?, onNoAd: (() -> Unit)?): View? {
            onNoAd?.invoke()
            return leaveEmpty(container)
        }

        override fun nativeAd(viewContainer: View?, type: NativeAd.Type, remoteKey: String?) = leaveEmpty(viewContainer)

        override fun showNativeAd(container: View?, type: NativeAd.Type, enableKey: String?) = leaveEmpty(container)

        fun addNativeAd(container: View?, type: NativeAd.Type, enableKey: String?) = leaveEmpty(container)

        fun loadNativeAd(nativeContainer: View?, adType: NativeAd.Type, isEnabled: String?) = leaveEmpty(nativeContainer)

        override fun attach(container: View?, size: NativeAd.Type, enableKey: String?, onNoAd: (() -> Unit)?) {
            nativeAd(container, enableKey, onNoAd)
        }

        fun attachBanner(container: View?, enableKey: String?) = leaveEmpty(container)
        fun showBanner(container: View?, enableKey: String?) = leaveEmpty(container)
        fun banner(container: View?, enableKey: String?) = leaveEmpty(container)
        fun loadBanner(container: View?, enableKey: String?) = leaveEmpty(container)
    }
}

class AdAttacher {
    interface Scope {
        fun showNativeAd(container: View?, type: NativeAd.Type, enableKey: String?): View?
    }
}

class AdsAttacher {
    interface Scope {
        fun nativeAd(viewContainer: View?, type: NativeAd.Type, remoteKey: String?): View?
    }
}

class AdsLoader {
    interface AdsBuilder {
        fun attach(container: View?, size: NativeAd.Type, enableKey: String?, onNoAd: (() -> Unit)?)
    }
}
