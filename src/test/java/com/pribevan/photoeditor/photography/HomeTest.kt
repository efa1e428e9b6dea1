/*
 * Tests MainActivity's home screen against a content server that each test instance starts and
 * that is stopped after each test. openMain waits up to 10 s for "Headshots" to appear, which is
 * taken as the sign that the content has loaded. The tests cover category rows and their "All"
 * link, the rebinding of rows and the looping carousel, the drawer and back handling, a failed
 * content request, and the first-session paywall. The paywall tests are the ones that do not call
 * updateFirstSessionShowMain; the others call it first.
 */
package com.pribevan.photoeditor.photography

import android.content.Intent
import android.widget.TextView
import androidx.drawerlayout.widget.DrawerLayout
import androidx.navigation.fragment.NavHostFragment
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.galberio.model.GalbeRioDataModel
import app.galberio.model.SelectableItem
import app.gallery.HomeMenuAdapter
import app.gallery.ImageCarouselAdapter
import app.main.DrawableResources
import app.main.IdResources
import com.helper.ads.library.core.utils.CoreSharedPreferences
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class HomeTest {
    private val server = AppWalk.startContent()

    @After
    fun stop() = server.stop()

    private fun openMain(): MainActivity {
        val main = AppWalk.start(Intent(AppWalk.app, MainActivity::class.java)) as MainActivity
        // The settle result is ignored; a load that never finishes shows up in the later
        // assertions.
        AppWalk.settle(10_000) { "Headshots" in AppWalk.texts(main) }
        return main
    }

    @Test
    fun homeShowsTheContentAndAllOpensThatCategory() {
        CoreSharedPreferences.updateFirstSessionShowMain()
        val main = openMain()
        val texts = AppWalk.texts(main)
        assertTrue(texts.containsAll(listOf("Various Portraits", "Black and White", "Cool Templates", "Make Me Old", "Cartoonify")))
        // The carousel strips the backslashes of the descriptions.
        assertTrue("Portraits in many styles #1" in texts)

        // The first category row is "Various Portraits"; its "All" opens that category.
        AppWalk.views(main.window.decorView)
            .first { it.id == IdResources.txt_all && it.isShown && (it.parent as android.view.View).parent is RecyclerView }
            .performClick()
        AppWalk.settle(2_000)
        // The destination id and toolbar title show that the category of the clicked row's "All"
        // was opened.
        val nav = (main.supportFragmentManager.findFragmentById(IdResources.app_fragment_container) as NavHostFragment).navController
        assertEquals(IdResources.categoryFragment, nav.currentDestination?.id)
        assertEquals("Various Portraits", (AppWalk.shown(main, IdResources.txt_toolbar_title) as TextView).text)
    }

    /** A category row rebound to another category shows that category's items; in the looping
     * carousel, the item that loses focus is redrawn wherever it shows. */
    @Test
    fun rowsAndCarouselRedrawWhatTheyNowShow() {
        // The activity only supplies a context and a parent for the views.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // Distinct ids and names make the models distinct items.
        fun model(id: Int) = GalbeRioDataModel(id, 1, "c", "d$id", "", "", "", "", "image")
        val first = SelectableItem.GalbeRioCategoryItem(1, "First").apply { subItems = arrayListOf(model(1)) }
        val second = SelectableItem.GalbeRioCategoryItem(2, "Second").apply { subItems = arrayListOf(model(2), model(3)) }
        val menu = HomeMenuAdapter({}, {}, {})
        menu.submitItems(listOf(first, second)) {}
        val row = menu.createViewHolder(RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity) }, 0)
            as HomeMenuAdapter.GalbeRioCategoryViewHolder
        // Binding the same holder first to a one-item row, then to a two-item row, must leave the
        // inner adapter reporting the second row's 2 items, not 1.
        menu.bindViewHolder(row, 0)
        menu.bindViewHolder(row, 1)
        assertEquals(2, row.binding.recycler.adapter!!.itemCount)

        val carousel = ImageCarouselAdapter {}
        // Positions 999 to 1001 are used below with only three items, and position 1000 must
        // exist, so the carousel reports more positions than its list holds.
        carousel.setItems(mutableListOf(model(1), model(2), model(3)))
        val list = RecyclerView(activity).apply {
            layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
            adapter = carousel
        }
        fun layout() {
            // An exact 3000 by 600 measure followed by layout stands in for a frame, binding the
            // holders near the scrolled position.
            list.measure(android.view.View.MeasureSpec.makeMeasureSpec(3000, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(600, android.view.View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 3000, 600)
        }
        list.scrollToPosition(999)
        layout()
        // Selecting 1000 and then 1001 takes focus from 1000, whose shown view must switch to the
        // rounded_white_40 background.
        carousel.selectItem(1000)
        layout()
        carousel.selectItem(1001)
        layout()
        val old = list.findViewHolderForAdapterPosition(1000) as ImageCarouselAdapter.ImageCarouselViewHolder
        // Constant states are compared because each getDrawable call returns a new drawable.
        assertEquals(ContextCompat.getDrawable(activity, DrawableResources.rounded_white_40)!!.constantState,
            old.binding.layoutImgContainer.background.constantState)
    }

    /** The drawer slides frame by frame as it is drawn; here each frame is asked for directly. */
    private fun slide(drawer: DrawerLayout) = repeat(40) {
        // Forty rounds of a 50 ms settle and a computeScroll step the drawer's slide, which would
        // otherwise advance only when it is drawn.
        AppWalk.settle(50)
        drawer.computeScroll()
    }

    @Test
    fun drawerOpensFromTheLogoAndBackLeavesTheApp() {
        CoreSharedPreferences.updateFirstSessionShowMain()
        val main = openMain()
        // The drawer is found as the parent of the page content.
        val drawer = main.findViewById<android.view.View>(IdResources.page_content).parent as DrawerLayout
        main.findViewById<android.view.View>(IdResources.btn_logo).performClick()
        slide(drawer)
        assertTrue(drawer.isDrawerOpen(android.view.Gravity.START))
        assertTrue(AppWalk.texts(main).containsAll(listOf("Settings", "App Gallery", "Text to Image", "Headshots")))
        // The first back closes the open drawer instead of leaving; only the second back finishes
        // the activity.
        main.onBackPressedDispatcher.onBackPressed()
        slide(drawer)
        assertFalse(drawer.isDrawerOpen(android.view.Gravity.START))
        main.onBackPressedDispatcher.onBackPressed()
        assertTrue(main.isFinishing)
    }

    @Test
    fun aFailedContentRequestIsToldAndLeavesTheShimmers() {
        CoreSharedPreferences.updateFirstSessionShowMain()
        // The server stops before the activity starts, so the content request fails.
        server.stop()
        val main = AppWalk.start(Intent(AppWalk.app, MainActivity::class.java))
        AppWalk.settle(5_000) { ShadowToast.getLatestToast() != null }
        assertEquals(main.getString(R.string.home_content_failed), ShadowToast.getTextOfLatestToast())
        // Without content, "Headshots" never appears.
        assertFalse("Headshots" in AppWalk.texts(main))
    }

    @Test
    fun paywallFollowsTheTutorialInterstitialInTheFirstSession() {
        openMain()
        // No purchase and no updateFirstSessionShowMain call: the paywall dialog must be showing
        // once main has loaded.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true)
    }

    @Test
    fun noPaywallFollowsTheTutorialForAPurchase() {
        CoreSharedPreferences.purchaseIsActive = true
        openMain()
        // With a purchase active, no alert dialog is shown at all.
        assertNull(ShadowAlertDialog.getLatestAlertDialog())
    }
}
