package li

import books.Book
import com.evsanor.pressreader.android.core.Service

/** A book as the book repository gives it to the reader: the catalog's copy and the service it is read on. */
class BookEntry(val book: Book, val service: Service?)
