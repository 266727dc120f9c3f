package app.search

import com.evsanor.pressreader.android.core.Service

/**
 * What one catalog load of a Catalog shares between its request and its parser: the catalog, its
 * service and the categories already known, keyed by name.
 */
class CategoryLoaderHolder(val catalog: Catalog) {
    val service: Service = catalog.service
    val categoriesByName = HashMap<String, Category>()
}
