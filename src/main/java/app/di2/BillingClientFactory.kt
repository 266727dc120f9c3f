package app.di2

import android.content.Context
import billing.SkuRepository

class BillingClientFactory (val module : BillingModule, contextSource: vu.d_2<Context> ): vu.d_2<SkuRepository> {
    val contextSource: aw.a_2<Context> = contextSource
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
