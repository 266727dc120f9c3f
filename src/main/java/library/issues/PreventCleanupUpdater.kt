/*
 * Applies the prevent-cleanup flag to the selected items in memory and in the database, as the
 * first step of updatePreventCleanup on an io thread.
 */
package library.issues

import android.content.ContentValues
import app.di2.AppContainer as AppContext
import io.reactivex.functions.Action

class PreventCleanupUpdater(val model: MyLibraryViewModel,
                            val preventCleanup: Boolean
) : Action {

    override fun run() {
        for (item in model.selectedItems) {
            item.isLocked = preventCleanup
        }
        val items = model.selectedItems.toList()
        if (items.isNotEmpty()) {
            // Store the flag of every selected item in one transaction
            val database = AppContext.getInstance().databaseHelper.database
            database.beginTransaction()
            val values = ContentValues()
            // One ContentValues is reused, and each put replaces the flag for the next row. If any
            // update throws, endTransaction runs without success being set, so the whole batch
            // rolls back.
            try {
                for (item in items) {
                    values.put("prevent_cleanup", if (item.isLocked) 1 else 0)
                    AppContext.getInstance().databaseHelper.database.update("my_library_items", values, "ROWID = " + item.rowId, null)
                }
                database.setTransactionSuccessful()
            } finally {
                database.endTransaction()
            }
        }
    }
}
