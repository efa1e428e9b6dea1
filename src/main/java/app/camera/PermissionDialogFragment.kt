/*
 * Shows a non-cancelable dialog telling the user a permission is missing, and reports which of its
 * two buttons was pressed. show attaches the listener before adding the dialog; each button sends
 * true or false to that listener and then dismisses the dialog.
 */
package app.camera

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.camera.ui.FragmentNoPremissionDialogBinding

class PermissionDialogFragment : DialogFragment() {
    private var binding: FragmentNoPremissionDialogBinding? = null
    /**
     * Set only by show. A dialog recreated by the framework starts with null here, and its buttons
     * then just dismiss it.
     */
    private var resultListener: PermissionResultListener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentNoPremissionDialogBinding.inflate(inflater, container, false)
        return requireBinding().root
    }

    /**
     * Runs once the dialog window exists, so the size and background settings below can be applied
     * to it; a dim amount of 1 fully darkens the screen behind it.
     */
    override fun onStart() {
        super.onStart()
        dialog?.window?.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        context?.let {
            dialog?.window?.setBackgroundDrawable(ContextCompat.getDrawable(it, R.drawable.hc_bg_warning_popup))
        }
        dialog?.window?.decorView?.setBackgroundResource(android.R.color.black)
        dialog?.window?.setDimAmount(1f)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireBinding().grantAccess.setOnClickListener(::onPositiveClick)
        requireBinding().closeBtn.setOnClickListener(::onNegativeClick)
    }

    /**
     * Valid only after onCreateView has inflated the binding; earlier calls throw.
     */
    fun requireBinding(): FragmentNoPremissionDialogBinding {
        return binding!!
    }

    private fun onPositiveClick(view: View) {
        this.resultListener?.onResult(true)
        dismiss()
    }

    private fun onNegativeClick(view: View) {
        this.resultListener?.onResult(false)
        dismiss()
    }

    companion object {

        fun show(fragmentManager: FragmentManager, listener: PermissionResultListener) {
            val fragment = PermissionDialogFragment()
            fragment.resultListener = listener
            // Blocks dismissal by back press or outside touch, so the dialog closes only through
            // its buttons.
            fragment.isCancelable = false
            // The new fragment has no tag yet, so it is added without one.
            fragment.show(fragmentManager, fragment.tag)
        }
    }
}
