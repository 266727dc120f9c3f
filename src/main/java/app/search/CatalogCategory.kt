package app.search

/**
 * A custom category of the catalog: id, name, its parent and the cids of its publications.
 */
class CatalogCategory(val id: String, val name: String) {
    var parent: CatalogCategory? = null
    val children = ArrayList<CatalogCategory>()
    val cids = ArrayList<String>()
}
