package ui

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.viewbinding.ViewBinding

/**
 * A screen that waits for a job's result: while its view exists, the result push that FCMService
 * hands on (INTENT_ACTION_FCM: success, KEY_DOWNLOADED_ITEMS_PATH) reaches handleResult.
 */
abstract class BaseBindingFragment<VB : ViewBinding>(inflate: (LayoutInflater) -> VB) :
    base.BaseBindingFragment<VB>(inflate) {

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            handleResult(intent.getBooleanExtra("success", false), intent.getStringExtra("KEY_DOWNLOADED_ITEMS_PATH"))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(receiver, IntentFilter("INTENT_ACTION_FCM"))
    }

    override fun onDestroyView() {
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(receiver)
        super.onDestroyView()
    }

    open fun handleResult(isSuccess: Boolean, result: String?) {}
}
