package librarybuilder

import app.library2.LibraryBookItem

/** Builds the account's library of books; tells which of its books are only in the cloud. */
interface LibraryBuilder {
    /** True when the book is in the account's library but not downloaded to the device. */
    fun isInCloud(item: LibraryBookItem): Boolean
}
