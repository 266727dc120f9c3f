package app.books

import reactive.RxObservable

object ActiveBooksMapper : Function1<List<*>, Any> {
    override fun invoke(activeBooksProducts: List<*>): Any {
        // Returned as Any; each list element is emitted on its own.
        return RxObservable.fromIterable(activeBooksProducts)
    }
}
