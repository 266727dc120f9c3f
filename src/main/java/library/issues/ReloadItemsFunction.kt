/*
 * Adapts reloadItems to a function of Unit; it ignores its argument and returns a new reload.
 */
package library.issues

import app.library.MyLibraryItem
import io.reactivex.Single

class ReloadItemsFunction(val model: MyLibraryViewModel) : (Unit) -> Single<List<MyLibraryItem>> {
    override fun invoke(unit: Unit): Single<List<MyLibraryItem>> {
        return model.reloadItems()
    }
}
