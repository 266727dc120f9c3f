package events

import app.library.MyLibraryItem

/** Posted on the bus when a book's library item starts loading its licence (LicenseDownloadJob), with the item. */
class BookCatalogItem(@JvmField val item: MyLibraryItem)
