/*
 * Dagger factory serving two bindings, chosen by which constructor built it: one creates a
 * BundleSyncManager from context and status-tracker providers, the other returns the Braze
 * instance for the provided context.
 */
package app.bundles.ops

import android.content.Context
import app.books.ServiceStatusTracker
import app.di2.DiModule
import com.braze.Braze
import com.google.android.gms.internal.ads.iv0

class ProviderFactory private constructor(
    private val kind: Int,
    private val first: Any,
    private val second: Any
) : dagger.internal.Factory<Any> {
    /**
     * Builds kind 0; both factories are stored untyped and resolved on each get call.
     */
    constructor(
        context: dagger.internal.Factory<Context>,
        sst: dagger.internal.Factory<ServiceStatusTracker>
    ) : this(0, context, sst)

    constructor(
        factory: DiModule,
        context: dagger.internal.Factory<Context>
    ) : this(1, context, factory)

    override fun get(): Any {
        // kind 0 provides the bundle sync manager, any other kind the Braze instance
        return when (kind) {
            // Each get builds a new manager from the providers' current values.
            0 -> app.bundles.ops.BundleSyncManager(
                (first as javax.inject.Provider<*>).get() as Context,
                (second as javax.inject.Provider<*>).get() as ServiceStatusTracker
            )
            else -> {
                val context = (first as javax.inject.Provider<*>).get() as Context
                val instance = Braze.getInstance(context)
                iv0.f(instance)
                instance
            }
        }
    }
}
