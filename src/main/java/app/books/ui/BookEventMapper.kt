package app.books.ui

import app.events.BookEvent

/** A book event's book id (the details screen reloads when it is its book's). */
class BookEventMapper : (BookEvent) -> String {
    override fun invoke(event: BookEvent): String = event.bookId

    companion object {
        @JvmField
        val INSTANCE = BookEventMapper()
    }
}
