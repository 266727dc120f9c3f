/*
 * Holds a NewspaperStore request helper and defines no behaviour.
 */
package app.providers

import store.NewspaperStore

class PurchaseRequestSender(val requestHelper: NewspaperStore)
