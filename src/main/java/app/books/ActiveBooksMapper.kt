/*
 * Turns a list into an Observable that emits each element in order.
 */
package app.books

import io.reactivex.Observable

object ActiveBooksMapper : Function1<List<*>, Any> {
    override fun invoke(activeBooksProducts: List<*>): Any {
        return Observable.fromIterable(activeBooksProducts)
    }
}
