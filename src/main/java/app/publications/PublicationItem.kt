package app.publications

/** A publication of the search's pages: the catalog's issue of it (its cid names it). */
typealias PublicationItem = com.evsanor.pressreader.android.core.catalog.CatalogIssue
