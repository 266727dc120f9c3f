package libraryitems

import app.dialogs.PublicationSettings
import books.Book

/**
 * A book of the account's library shown among publications: it answers as its book does, and
 * opening it opens libraryBook.
 */
class MyLibraryBookItem(@JvmField val libraryBook: Book) : PublicationSettings by libraryBook
