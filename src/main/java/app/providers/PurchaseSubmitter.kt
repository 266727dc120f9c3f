/*
 * Holds a NewspaperStore request helper and defines no methods.
 */
package app.providers

import em.CatalogRepository
import store.NewspaperStore

class PurchaseSubmitter(val requestHelper: NewspaperStore, generalInfo: CatalogRepository)
