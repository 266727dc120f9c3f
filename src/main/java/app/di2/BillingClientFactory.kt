package app.di2

import android.content.Context
import billing.SkuRepository

class BillingClientFactory (val module : BillingModule, contextSource: dagger.internal.Factory<Context> ): dagger.internal.Factory<SkuRepository> {
    val contextSource: javax.inject.Provider<Context> = contextSource
    /**
     * A new builder and repository per get(); the builder is configured before SkuRepository
     * receives it.
     */
    override fun get(): SkuRepository {
        val builder = w7.b_2.a_2(contextSource.get())
        // Enables pending purchases on the builder
        builder.a = w7.g_2()
        return SkuRepository(builder)
    }
}
