package app.search

/**
 * A named group of newspaper cids, placed in category order by index.
 */
class CatalogSection internal constructor(id: String, val title: String, val index: Int, val newspaperCids: List<String>)
