package app.providers

import em.CatalogRepository
import gm.RequestHelper

/** The reader's cache of server answers, loaded through the request helper for the catalog. */
class ReaderCache(
    @JvmField val requestHelper: RequestHelper,
    @JvmField val catalogRepository: CatalogRepository
)
