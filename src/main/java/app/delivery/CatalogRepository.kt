package app.delivery

/** The graph's catalog of the application context (em.CatalogRepository), as the store's factory names it. */
typealias CatalogRepository = em.CatalogRepository
