/*
 * Checks the app's gates: the rewarded-ad gate, the paywall, and the interfaces through which
 * modules reach them. Each test gets its own bare AppCompatActivity host and a results list that
 * gate callbacks append to. askReward asks under the tag "gate" and settles 300 ms, so a dialog,
 * if any, is attached before dialog() looks it up by that tag. The gate answers true after the ad
 * is watched and false on close. It answers true at once, with no dialog, for an active purchase
 * while subscriptions are on, or when rewarded ads are off.
 */
package com.pribevan.photoeditor.photography

import android.app.Activity
import androidx.appcompat.app.AppCompatActivity
import app.PaywallHost
import app.main.DrawableResources
import app.main.IdResources
import app.main.showInterstitialAd
import app.media.ActionGate
import app.media.AdCallbackHost
import app.media.RemoteConfig
import com.example.apibackend.service.FCMIconListener
import com.helper.ads.library.core.utils.AdsApplicationListener
import com.helper.ads.library.core.utils.CoreSharedPreferences
import com.helper.ads.library.core.utils.RewardedDialogHelper
import common.ActivityAwareApplication
import common.MainHost
import common.PurchaseApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowAlertDialog
import ui.rewarded.RewardedAdDialog

@RunWith(RobolectricTestRunner::class)
class GatesTest {
    private val app = AppWalk.app
    /**
     * JUnit creates a new instance for every test, so each test gets a fresh host and an empty
     * results list.
     */
    private val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    private val results = mutableListOf<Boolean>()

    private fun askReward() {
        app.showRewardedAd(host, null, "gate") { results += it }
        AppWalk.settle(300)
    }

    /**
     * Returns null both when nothing has the tag and when the tagged fragment is of another type.
     */
    private fun dialog() = host.supportFragmentManager.findFragmentByTag("gate") as? RewardedAdDialog

    @Test
    fun rewardedGateLetsTheCallerOnOnlyAfterTheAdIsWatched() {
        askReward()
        val shown = dialog()!!
        // While the dialog is open the callback has not fired.
        assertTrue(results.isEmpty())
        // The watch button is looked up in the dialog's own window, not in the host's views.
        shown.requireDialog().findViewById<android.view.View>(IdResources.btn_watch).performClick()
        AppWalk.settle(300)
        assertEquals(listOf(true), results)
        assertNull(dialog())
    }

    @Test
    fun closingTheRewardedDialogCallsBackWithFalse() {
        askReward()
        dialog()!!.requireDialog().findViewById<android.view.View>(IdResources.ic_close).performClick()
        AppWalk.settle(300)
        assertNull(dialog())
        assertEquals(listOf(false), results)
    }

    @Test
    fun aPurchaseOrRewardedOffAllowsAtOnceWithoutTheDialog() {
        CoreSharedPreferences.purchaseIsActive = true
        askReward()
        assertNull(dialog())
        // A purchase counts only while subscriptions are switched on.
        RemoteConfig.update(mapOf("subscribe_enable" to false))
        askReward()
        assertTrue(dialog() != null)
        host.supportFragmentManager.beginTransaction().remove(dialog()!!).commitNow()

        CoreSharedPreferences.purchaseIsActive = false
        RemoteConfig.update(mapOf("app_rewarded_enable" to false))
        askReward()
        assertNull(dialog())
        // Only the two immediate allows report, which makes the list [true, true].
        assertEquals(listOf(true, true), results)
    }

    @Test
    fun paywallOpensOverAHostActivityAndCompletesWhenClosed() {
        var completed = 0
        app.showPaywall(host) { completed++ }
        // The paywall shows as an alert dialog; completion waits until it is dismissed.
        val paywall = ShadowAlertDialog.getLatestAlertDialog()!!
        assertTrue(paywall.isShowing && completed == 0)
        paywall.dismiss()
        AppWalk.settle(100)
        assertEquals(1, completed)
        // Not a host activity: no paywall, completion at once.
        app.showPaywall(Robolectric.buildActivity(Activity::class.java).setup().get()) { completed++ }
        // The completion ran synchronously, with no settle in between.
        assertEquals(2, completed)
    }

    @Test
    fun modulesReachTheGatesThroughTheirOwnContracts() {
        // With a purchase active every gate allows at once, so the five calls append in the order
        // they are made.
        CoreSharedPreferences.purchaseIsActive = true
        (app as RewardedDialogHelper).showRewardedDialog(host, null, "a") { results += it }
        (app as PurchaseApplication).checkPurchase(host, null, "b") { results += it }
        (app as ActionGate).runGated(host, null, "c") { results += it }
        (app as AdCallbackHost).showInterstitial(host, null, "d") { results += it }
        // This callback takes no result, so it appends true itself to keep the count at five.
        showInterstitialAd(host, null, "e") { results += true }
        assertEquals(listOf(true, true, true, true, true), results)
        assertEquals(DrawableResources.ic_logo_home, (app as FCMIconListener).getLogoResId())
        (app as AdsApplicationListener).registerActivity(host)
        (app as ActivityAwareApplication).onActivityReady(host)
        (app as MainHost).onMainCreated(host, null)
        // The paywall contract must complete when its dialog is dismissed, like showPaywall above.
        var closed = false
        (app as PaywallHost).showPaywall(host) { closed = true }
        ShadowAlertDialog.getLatestAlertDialog().dismiss()
        AppWalk.settle(100)
        assertTrue(closed)
    }
}
