package app.providers

import network.NewspaperStore

/**
 * Holds only the NewspaperStore and defines no behavior of its own.
 */
class PurchaseRequestSender(val requestHelper: NewspaperStore)
