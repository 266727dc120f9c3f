package app.db;

import android.database.sqlite.SQLiteDatabase;

/**
 * The categories rows of a service's catalog, as the catalog clears them when a service's data is
 * dropped.
 */
public final class CategoryDao {
    /**
     * Deletes the categories rows of the service. The caller supplies the database and any
     * transaction.
     */
    public final void clearService(long serviceId, SQLiteDatabase database) {
        database.delete("categories", "service_id=?", new String[]{String.valueOf(serviceId)});
    }
}
