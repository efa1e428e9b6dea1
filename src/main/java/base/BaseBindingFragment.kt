/*
 * Inflates a ViewBinding in onCreateView, keeps it until onDestroyView, and calls setupViews once
 * the view exists. Between onViewCreated and onDestroyView, a receiver is registered with
 * LocalBroadcastManager for the INTENT_ACTION_FCM action. The receiver turns each broadcast's
 * extras into a call to onRequestResult. Registration and unregistration are paired with the view
 * lifecycle, so a fragment whose view is recreated registers again exactly once.
 */
package base

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.viewbinding.ViewBinding

/**
 * Holds the view's binding from onCreateView to onDestroyView, and calls setupViews once the
 * view is created. While the view exists, a server job's result push (the FCM service's local
 * broadcast) reaches onRequestResult.
 */
abstract class BaseBindingFragment<VB : ViewBinding>(
    private val inflate: (LayoutInflater) -> VB
) : Fragment() {

    var binding: VB? = null
        private set

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val created = inflate(inflater)
        binding = created
        return created.root
    }

    private val resultReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Extras are read with defaults: a missing success flag means false, and a missing
            // path means null. LocalBroadcastManager delivers on the main thread, so the handler
            // may touch views.
            onRequestResult(intent.getBooleanExtra("success", false), intent.getStringExtra("KEY_DOWNLOADED_ITEMS_PATH"))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The receiver is registered before setupViews, so subclass setup already runs with it in
        // place.
        LocalBroadcastManager.getInstance(requireContext())
            .registerReceiver(resultReceiver, IntentFilter("INTENT_ACTION_FCM"))
        setupViews()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Unregisters before the binding is cleared. requireContext works here because the
        // fragment is still attached during onDestroyView.
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(resultReceiver)
        binding = null
    }

    /**
     * Returns the binding set in onCreateView. Subclasses override it to configure their views.
     */
    open fun setupViews(): VB? = binding

    /** A server job's result arrived: success, and the folder its files were unpacked into. */
    open fun onRequestResult(success: Boolean, path: String?) {}
}
