package app.bundles.ops

import android.content.Context
import app.books.ServiceStatusTracker
import app.di2.DiModule
import com.braze.Braze
import com.google.android.gms.internal.ads.iv0

/**
 * The kind chooses what get() builds, and each public constructor fixes its own kind.
 */
class ProviderFactory private constructor(
    private val kind: Int,
    private val first: Any,
    private val second: Any
) : vu.d_2<Any> {
    constructor(
        context: vu.d_2<Context>,
        sst: vu.d_2<ServiceStatusTracker>
    ) : this(0, context, sst)

    /**
     * The arguments are stored swapped so that first is always the context provider.
     */
    constructor(
        factory: DiModule,
        context: vu.d_2<Context>
    ) : this(1, context, factory)

    override fun get(): Any {
        // kind 0 provides the bundle sync manager, any other kind the Braze instance
        return when (kind) {
            // Both providers are resolved on every call, so each get() builds a new manager.
            0 -> app.bundles.ops.BundleSyncManager(
                (first as aw.a_2<*>).get() as Context,
                (second as aw.a_2<*>).get() as ServiceStatusTracker
            )
            else -> {
                val context = (first as aw.a_2<*>).get() as Context
                val instance = Braze.getInstance(context)
                iv0.f(instance)
                instance
            }
        }
    }
}
