package androidx.window.layout

import android.annotation.SuppressLint
import android.app.Activity
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executor
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

/** Forwards window layout changes reported by the sidecar to the callbacks registered per activity. */
class y_2(sidecar: SidecarCompat?) : z_2 {

    /**
     * Null when no sidecar exists; both methods then skip all sidecar calls.
     */
    val a: i_2? = sidecar

    /**
     * Copy-on-write lets the sidecar listener iterate without the lock while callbacks are added
     * or removed.
     */
    val b: CopyOnWriteArrayList<b_2> =
        CopyOnWriteArrayList<b_2>()

    init {
        // One listener serves every activity; it routes each report by activity.
        sidecar?.i(a_2())
    }

    /**
     * Removes every wrapper holding this exact callback instance, compared by identity, for all
     * activities.
     */
    override fun a(callback: androidx.core.util.Consumer<e0_2>) {
        d.withLock {
            // With no sidecar, b() never stores wrappers, so there is nothing to remove.
            val sidecar = a ?: return // nothing to do
            val callbacksToRemove: MutableList<b_2> = ArrayList()
            for (callbackWrapper: b_2 in b) {
                if (callbackWrapper.c === callback) {
                    callbacksToRemove.add(callbackWrapper)
                }
            }

            // Remove all callbacks from the base list in the same block so it is an atomic operation.
            b.removeAll(callbacksToRemove)

            // Stop listening for an activity once none of the remaining callbacks belongs to it.
            for (callbackToRemove: b_2 in callbacksToRemove) {
                val activity = callbackToRemove.a
                var shouldStopListening = true
                for (callbackWrapper: b_2 in b) {
                    if (callbackWrapper.a == activity) {
                        shouldStopListening = false
                        break
                    }
                }
                if (shouldStopListening) {
                    // The sidecar is told to stop only after the last callback for that activity
                    // is gone.
                    sidecar.b(activity)
                }
            }
        }
    }

    override fun b(
        activity: Activity,
        executor: executors.CallbackExecutor,
        callback: b0_2,
    ) {
        d.withLock {
            val sidecar = a
            if (sidecar == null) {
                // The callback gets an empty layout at once and is not stored, so it never gets
                // later updates.
                callback.accept(e0_2(emptyList()))
                return
            }
            var callbackRegistered = false
            for (callbackWrapper: b_2 in b) {
                if (callbackWrapper.a == activity) {
                    callbackRegistered = true
                    break
                }
            }
            // The new wrapper is added before the lookup below, but firstOrNull still finds an
            // older wrapper because the new one is last.
            val wrapper = b_2(activity, executor, callback)
            b.add(wrapper)
            if (callbackRegistered) {
                val existingCallback =
                    b.firstOrNull { callbackWrapper -> activity == callbackWrapper.a }
                val lastInfo = existingCallback?.d
                // If no layout has arrived yet, the new callback waits for the next sidecar
                // report.
                if (lastInfo != null) {
                    wrapper.d = lastInfo
                    wrapper.b.execute { wrapper.c.accept(lastInfo) }
                }
            } else {
                // Only the first callback for an activity starts sidecar listening.
                sidecar.a(activity)
            }
        }
    }

    /** A single sidecar callback that redirects each layout change to the callbacks of its activity. */
    inner class a_2 : i_2.a_2 {
        @SuppressLint("SyntheticAccessor")
        override fun a(activity: Activity, newLayout: e0_2) {
            for (callbackWrapper: b_2 in b) {
                if (callbackWrapper.a != activity) {
                    continue
                }

                // Remember the latest layout so callbacks added later for this activity get it too.
                callbackWrapper.d = newLayout
                // Each callback runs on its own executor, not on the sidecar's thread.
                callbackWrapper.b.execute { callbackWrapper.c.accept(newLayout) }
            }
        }
    }

    /**
     * One registration: activity, executor, callback, and the last layout delivered, which is null
     * until the first report.
     */
    class b_2(
        val a: Activity,
        executor: executors.CallbackExecutor,
        callback: b0_2,
    ) {
        val b: Executor = executor
        val c: androidx.core.util.Consumer<e0_2> = callback
        var d: e0_2? = null
    }

    companion object {
        /**
         * Shared by all instances, so registrations across instances are serialized.
         */
        val d = ReentrantLock()
        @Volatile var c: y_2? = null
    }
}
