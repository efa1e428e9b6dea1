package app.size

import android.view.View

/** The default [ViewSizeResolver] implementation for [view]. */
data class RealViewSizeResolver(
    override val view: View,
    override val subtractPadding: Boolean
) : ViewSizeResolver
