/*
 * Pushes a loaded list to itemsSubject and leaves the loading flag unchanged.
 */
package library.issues

import app.library.MyLibraryItem

class ItemsPublisher(val model: MyLibraryViewModel): (List<MyLibraryItem>) -> Unit {
    override fun invoke(items: List<MyLibraryItem>) {
        model.itemsSubject.onNext(items)
    }

}
