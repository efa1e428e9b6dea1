/*
 * LiveData that delivers each value set to at most one observer callback, so an event is not
 * replayed when an observer registers again.
 */
package app.util

import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

class OneTimeLiveData<T> : LiveData<T>() {

    private val pending = AtomicBoolean(false)

    @MainThread
    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        super.observe(owner, Observer<T> { t ->
            if (pending.compareAndSet(true, false)) {
                observer.onChanged(t)
            }
        })
    }

    @MainThread
    public override fun setValue(t: T?) {
        // Marked before dispatch so that the wrapped observers see the flag when super notifies
        // them.
        pending.set(true)
        super.setValue(t)
    }
}
