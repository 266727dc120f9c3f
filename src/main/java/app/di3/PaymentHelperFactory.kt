/*
 * Supplies a PaymentHelper, asking the SearchFilters provider each time get() runs, so each helper
 * takes the filters given at that moment.
 */
package app.di3

import ck.PaymentHelper
import dagger.internal.Factory
import javax.inject.Provider
import kk.SearchFilters

/**
 * Makes the PaymentHelper over the graph's SearchFilters.
 */
class PaymentHelperFactory(
    @JvmField val module: ExecutorModule,
    private val searchFiltersProvider: Provider<SearchFilters>
) : Factory<PaymentHelper> {
    override fun get(): PaymentHelper = PaymentHelper(searchFiltersProvider.get())
}
