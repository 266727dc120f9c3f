package app.events

/** A book's borrowing (its licence) changed on the server; posted on the bus with the book's id. */
class BookEvent(val bookId: String)
