package app.compose

import androidx.lifecycle.LifecycleOwner
import runtime.Locals
import runtime.ProvidableLocal

object LifecycleOwnerLocal {
    // Reuses the platform's LocalLifecycleOwner when it can be looked up, else a local that fails when read
    val lifecycleOwner = runCatching {
        // Any failure here, such as a missing class or getter or a failed invoke, is caught by
        // runCatching, so the fallback local is used.
        val localsClass = LifecycleOwner::class.java.classLoader!!.loadClass("androidx.compose.ui.platform.AndroidCompositionLocals_androidKt")
        val getter = localsClass.getMethod("getLocalLifecycleOwner")
        if (getter.annotations.any { ann -> ann is Deprecated }) {
            // deprecated getter: use the fallback local instead
            null
        } else {
            getter.invoke(null) as? ProvidableLocal<LifecycleOwner>
        }
    }.getOrNull() ?: Locals.localOf(MissingLifecycleOwnerFactory)

    /**
     * Reading the local with no provider throws instead of handing out a dummy owner.
     */
    private object MissingLifecycleOwnerFactory : () -> LifecycleOwner {
        override fun invoke(): LifecycleOwner {
            error("CompositionLocal LocalLifecycleOwner not present")
        }
    }
}
