/*
 * Gives every activity a hook that runs first in onCreate; by default the hook does nothing.
 */
package base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/**
 * The app's activity base: applyTheme runs before any content is set, so subclasses can change
 * the theme or window there.
 */
abstract class BaseActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        // Calling it before super.onCreate lets a setTheme inside it take effect before
        // AppCompatActivity sets up the window.
        applyTheme()
        super.onCreate(savedInstanceState)
    }

    open fun applyTheme() {}
}
