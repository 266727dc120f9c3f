/*
 * Pairs the search text with the catalog sort order for one publications search.
 */
package com.evsanor.pressreader.android.publications.model

import nk.SearchRepository as CatalogSearch

data class PublicationsSearchQuery (
        val text: String,
        val sorting: CatalogSearch.Sorting
)
