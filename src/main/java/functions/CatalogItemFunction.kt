package functions

import app.search.CatalogItem

/** A Kotlin function that makes a catalog item of a value; CatalogMapper passes it as an Rx map step. */
interface CatalogItemFunction : (Any?) -> CatalogItem
