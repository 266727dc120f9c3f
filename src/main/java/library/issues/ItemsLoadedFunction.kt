/*
 * Ends a loading phase begun by LibraryLoadingEvent: clears the flag, publishes false, then
 * publishes the items.
 */
package library.issues

import app.library.MyLibraryItem

class ItemsLoadedFunction(val model: MyLibraryViewModel) : (List<MyLibraryItem>) -> Unit {
    override fun invoke(items: List<MyLibraryItem>) {
        model.loading = false
        model.loadingSubject.onNext(false)
        model.itemsSubject.onNext(items)
    }

}
