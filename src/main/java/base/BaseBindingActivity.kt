/*
 * Takes the binding's inflate function as a constructor argument, so each screen supplies its own
 * ViewBinding's inflate.
 */
package base

import android.os.Bundle
import android.view.LayoutInflater
import androidx.viewbinding.ViewBinding

/**
 * Inflates the screen's binding and sets its root as the content in onCreate; subclasses read
 * binding after super.onCreate.
 */
abstract class BaseBindingActivity<VB : ViewBinding>(
    private val inflate: (LayoutInflater) -> VB
) : BaseActivity() {

    /**
     * lateinit: reading binding before onCreate has run throws
     * UninitializedPropertyAccessException. Only this class can assign it.
     */
    lateinit var binding: VB
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        // super.onCreate runs first so that applyTheme has set the theme before layoutInflater
        // builds the views.
        super.onCreate(savedInstanceState)
        binding = inflate(layoutInflater)
        setContentView(binding.root)
    }
}
