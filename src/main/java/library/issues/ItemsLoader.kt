/*
 * Loads the library items afresh, sorted by ItemsComparator, after clearing the model's selection
 * and its item list, which ItemHeightCalculator refills.
 */
package library.issues

import app.library.CleanupManager
import app.library.MyLibraryItem
import java.util.concurrent.Callable

class ItemsLoader(val model: MyLibraryViewModel): Callable<List<MyLibraryItem>> {
    override fun call(): List<MyLibraryItem> {
        model.run {
            selectedItems.clear()
            items.clear()
            // Drop the catalog's cached items so they are read again
            synchronized(CleanupManager.lock) {
                myLibraryCatalog.cache = null
            }
            return myLibraryCatalog.items
                .sortedWith(ItemsComparator())
        }
    }

}
