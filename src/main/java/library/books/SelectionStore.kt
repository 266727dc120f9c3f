/*
 * Holds the CatalogService that RemoveFromStoreFunction uses to remove books.
 */
package library.books

import catalog.CatalogService

class SelectionStore(val booksRepository: CatalogService)
