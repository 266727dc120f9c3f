package app.providers

import catalog.CatalogRepository
import network.NewspaperStore

/**
 * generalInfo is only a constructor parameter and is not stored as a property.
 */
class PurchaseSubmitter(val requestHelper: NewspaperStore, generalInfo: CatalogRepository)
