/*
 * Builds the SKU repository from a billing client builder made with the injected context, with
 * pending purchases for one-time products turned on before the builder is handed over.
 */
package app.di2

import android.content.Context
import billing.SkuRepository
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.PendingPurchasesParams

class BillingClientFactory (val module : BillingModule, contextSource: dagger.internal.Factory<Context> ): dagger.internal.Factory<SkuRepository> {
    val contextSource: javax.inject.Provider<Context> = contextSource
    override fun get(): SkuRepository {
        val builder = BillingClient.newBuilder(contextSource.get())
        // Enables pending purchases on the builder
        builder.enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
        // The repository receives the builder itself, not a built client.
        return SkuRepository(builder)
    }
}
