package app.search

import com.evsanor.pressreader.android.core.Service

/**
 * What one catalog load of a Catalog shares between its request and its parser: the catalog, its
 * service and the category tree loader, with the categories already known keyed by name.
 */
class CategoryLoaderHolder(val catalog: Catalog) {
    val service: Service = catalog.service
    internal val categoryLoader = CategoryLoader(catalog)
    val categoriesByName = HashMap<String, Category>()
}
