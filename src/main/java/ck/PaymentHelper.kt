package ck

import kk.SearchFilters

/**
 * Payment options as search shows them, built over the SearchFilters; the app graph keeps one.
 */
class PaymentHelper(
    @JvmField val searchFilters: SearchFilters
)
