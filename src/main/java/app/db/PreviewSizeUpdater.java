/*
 * RxJava Action that updates the preview_width and preview_height columns of the newspapers row
 * whose cid matches the stored issue, using the app-wide database inside a transaction.
 */
package app.db;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import app.di2.AppContainer;

import com.evsanor.pressreader.android.core.catalog.CatalogIssue;

public final class PreviewSizeUpdater implements io.reactivex.functions.Action {
    public final NewspaperComparators owner;
    public final CatalogIssue newspaper;

    public PreviewSizeUpdater(NewspaperComparators catalogRepository, CatalogIssue catalogIssue) {
        this.owner = catalogRepository;
        this.newspaper = catalogIssue;
    }

    @Override
    public final void run() {
        CatalogIssue newspaper = this.newspaper;
        SQLiteDatabase database = AppContainer.getInstance().databaseHelper.getDatabase();
        // With no database available, the action does nothing.
        if (database != null) {
            try {
                database.beginTransaction();
                ContentValues contentValues = new ContentValues();
                contentValues.put("preview_width", Integer.valueOf(newspaper.pageCount));
                contentValues.put("preview_height", Integer.valueOf(newspaper.downloadedPages));
                // If no row has this cid, the update changes nothing and the transaction still
                // commits.
                database.update("newspapers", contentValues, "cid=?", new String[]{newspaper.cid});
                database.setTransactionSuccessful();
            } catch (Exception e) {
                // Errors are logged and not rethrown; because setTransactionSuccessful was not
                // reached, endTransaction then rolls the change back.
                timber.log.Timber.e(e);
            } finally {
                database.endTransaction();
            }
        }
    }
}
