/*
 * Deletes the expunges rows that belong to one library item, and holds the statement that indexes
 * that table by item id.
 */
package app.db.migrations;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import app.db.QueryHelper;
import app.di2.AppContainer;
import app.library.MyLibraryItem;
import logging.Logger;

public final class ExpungeCleanupMigration extends QueryHelper {

    public static final String[] CREATE_INDEX_STATEMENTS = {"CREATE INDEX expunges_idx_by_my_library_item_id ON expunges(my_library_item_id);"};

    public static void deleteExpunges(MyLibraryItem libraryItem) {
        SQLiteDatabase database = AppContainer.getInstance().databaseHelper.getDatabase();
        if (database == null) {
            return;
        }
        try {
            // Removes every row whose my_library_item_id equals the item's rowId. With no database
            // it returns at once; a SQLite failure is only logged and never reaches the caller.
            database.delete("expunges", "my_library_item_id = " + libraryItem.rowId, null);
        } catch (SQLiteException exception) {
            Logger.log(exception);
        }
    }
}
