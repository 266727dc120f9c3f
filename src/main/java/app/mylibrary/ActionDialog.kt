package app.mylibrary

/** The actions of a library book's cell: the book service that loads the book before it opens. */
class ActionDialog(@JvmField val bookService: OpenBookHelper)
