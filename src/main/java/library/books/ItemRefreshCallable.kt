/*
 * Wraps MyLibraryItem.remove in a Callable that runs when called.
 */
package library.books

import java.util.concurrent.Callable
import app.library.MyLibraryItem

internal class ItemRefreshCallable constructor(private val item: MyLibraryItem) : Callable<Unit> {
    override fun call() {
        item.remove()
    }
}
