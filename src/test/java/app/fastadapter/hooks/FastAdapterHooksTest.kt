/*
 * Checks FastAdapterLifecycle and ViewHolderFactoryImpl as FastAdapter's bind and create
 * listeners. A real RecyclerView in a Robolectric activity lays out one row, and the test then
 * checks the row's text, the item tag FastAdapter reads in event hooks, click delivery through a
 * hook, and removal of the tag on unbind. A second case shows that a holder never bound by
 * FastAdapter passes through all hooks untouched.
 */
package app.fastadapter.hooks

import android.app.Activity
import android.content.Context
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.R
import com.mikepenz.fastadapter.adapters.ItemAdapter
import com.mikepenz.fastadapter.items.AbstractItem
import com.mikepenz.fastadapter.listeners.ClickEventHook
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FastAdapterHooksTest {
    class Row(val text: String) : AbstractItem<Row.Holder>() {
        /**
         * A fixed view type, since there is only one kind of row.
         */
        override val type = 1
        /**
         * No layout resource: createView builds the TextView directly.
         */
        override val layoutRes = 0
        override fun createView(ctx: Context, parent: ViewGroup?): View = TextView(ctx)
        override fun getViewHolder(v: View) = Holder(v)
        override fun bindView(holder: Holder, payloads: List<Any>) {
            (holder.itemView as TextView).text = text
        }
        class Holder(v: View) : RecyclerView.ViewHolder(v)
    }

    @Test
    fun hooksBindAViewHolderAndAttachItsEventHooks() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val items = ItemAdapter<Row>()
        val fastAdapter = FastAdapter.with(items)
        // Both listeners are set before the adapter is attached, so the first create and bind go
        // through them.
        fastAdapter.onBindViewHolderListener = FastAdapterLifecycle()
        fastAdapter.onCreateViewHolderListener = ViewHolderFactoryImpl()
        var clicked: Row? = null
        // The hook is attached to the whole row view, so performClick on itemView reaches onClick.
        fastAdapter.addEventHook(object : ClickEventHook<Row>() {
            override fun onBind(viewHolder: RecyclerView.ViewHolder): View = viewHolder.itemView
            override fun onClick(v: View, position: Int, fastAdapter: FastAdapter<Row>, item: Row) { clicked = item }
        })
        items.add(Row("first"))
        val list = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity); adapter = fastAdapter }
        activity.setContentView(list)
        // Running the main looper lets the layout pass create and bind the row's holder.
        shadowOf(Looper.getMainLooper()).idle()

        val holder = list.findViewHolderForAdapterPosition(0)!!
        assertEquals("first", (holder.itemView as TextView).text)
        // The bound item sits as a tag under fastadapter_item; hooks and clicks find the item
        // through it.
        assertSame(items.getAdapterItem(0), holder.itemView.getTag(R.id.fastadapter_item))
        holder.itemView.performClick()
        assertSame(items.getAdapterItem(0), clicked)
        // A fresh lifecycle instance can unbind, so unbinding needs only what the holder itself
        // carries.
        FastAdapterLifecycle().unBindViewHolder(holder, 0)
        assertNull(holder.itemView.getTag(R.id.fastadapter_item))
    }

    @Test
    fun aHolderWithoutItemIsLeftAlone() {
        // This holder never went through FastAdapter, so it has no item tag and no adapter.
        val holder = object : RecyclerView.ViewHolder(TextView(RuntimeEnvironment.getApplication())) {}
        val hooks = FastAdapterLifecycle()
        hooks.onBindViewHolder(holder, 0, emptyList())
        hooks.unBindViewHolder(holder, 0)
        assertNull(holder.itemView.getTag(R.id.fastadapter_item))
        // Returning false tells RecyclerView to drop the holder instead of recycling it.
        assertFalse(hooks.onFailedToRecycleView(holder, 0))
    }
}
