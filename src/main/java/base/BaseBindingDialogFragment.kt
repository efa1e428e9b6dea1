/*
 * Puts a DialogFragment around a ViewBinding made by the constructor's inflate function. The
 * binding exists from onCreateView until onDestroyView nulls it, and setupViews is called from
 * onViewCreated while it is set.
 */
package base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBinding

/**
 * A dialog fragment over a binding, held from onCreateView to onDestroyView; setupViews runs once
 * the view is created.
 */
abstract class BaseBindingDialogFragment<VB : ViewBinding>(
    private val inflate: (LayoutInflater) -> VB
) : DialogFragment() {

    var binding: VB? = null
        private set

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Only the LayoutInflater reaches inflate, so the container gives the root no layout
        // params.
        val created = inflate(inflater)
        binding = created
        return created.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the destroyed views; the next onCreateView builds a new
        // binding.
        binding = null
    }

    /**
     * Called from onViewCreated with the binding already set. Subclasses override it to configure
     * their views.
     */
    open fun setupViews(): VB? = binding
}
