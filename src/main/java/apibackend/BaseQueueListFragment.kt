/*
 * Follows one module's queue rows of one status for as long as the fragment's view lives: the
 * subscription starts in onViewCreated and ends in onDestroyView. Subclasses name the rows through
 * getScreenTitle and getStatus and draw them in onItemsChanged.
 */
package apibackend

import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.os.Bundle
import androidx.viewbinding.ViewBinding
import app.queue.DataQueueModel
import app.queue.QueueStatus
import base.BaseBindingFragment
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import repository.QueueRepository

/**
 * A list of one module's queue rows in one status: while the view exists it follows the queue
 * table and hands every new list to onItemsChanged on the main thread.
 */
abstract class BaseQueueListFragment<VB : ViewBinding>(inflate: (LayoutInflater) -> VB) : BaseBindingFragment<VB>(inflate) {
    private var subscription: Disposable? = null
    private val mainHandler = Handler(Looper.getMainLooper())

    /** The queue "app" whose rows are listed. */
    abstract fun getScreenTitle(): String

    abstract fun getStatus(): QueueStatus

    abstract fun onItemsChanged(items: List<DataQueueModel>)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The query runs on the io scheduler, and each list is posted to the main looper. There
        // binding is checked again, because a post can land after the view is gone.
        subscription = QueueRepository(requireContext()).observe(getScreenTitle(), getStatus())
            .subscribeOn(Schedulers.io())
            .subscribe({ items -> mainHandler.post { if (binding != null) onItemsChanged(items) } }, { it.printStackTrace() })
    }

    override fun onDestroyView() {
        // Disposed before super, so a view created later starts a fresh subscription and the old
        // one stops.
        subscription?.dispose()
        subscription = null
        super.onDestroyView()
    }
}
