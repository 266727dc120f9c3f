/*
 * Maintains the newspaper_supplement table, which links a cid to a parent cid for each service.
 * deleteSupplements clears one service's rows, and the two insert methods add links either one at
 * a time or in bulk. The class also holds index statements for service_id, cid and parent_cid.
 */
package app.db;

import android.content.ContentValues;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import java.util.List;

public final class NewspaperSupplementTable {
    public static final String[] indexes = {"CREATE INDEX newspaper_supplement_idx_by_service_id ON newspaper_supplement(service_id);", "CREATE INDEX newspaper_supplement_idx_by_cid ON newspaper_supplement(cid);", "CREATE INDEX newspaper_supplement_idx_by_parent_cid ON newspaper_supplement(parent_cid);"};

    /**
     * Removes every supplement row for the given service id; the id is built into the where clause
     * and no bind arguments are passed.
     */
    public static void deleteSupplements(long serviceId, SQLiteDatabase database) {
        database.delete("newspaper_supplement", w.c_2.a("service_id=", serviceId), null);
    }

    public static void insertSupplement(SQLiteDatabase database, long serviceId, String parentCid, String cid) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("cid", cid);
        contentValues.put("parent_cid", parentCid);
        contentValues.put("service_id", Long.valueOf(serviceId));
        try {
            database.insert("newspaper_supplement", null, contentValues);
        } catch (Exception e) {
            timber.log.Timber.e(e);
        }
    }

    /**
     * Writes one row per list entry, each with the same cid and service id and the entry as
     * parent_cid. For example, cid "X" with list [A, B] gives rows (A, X) and (B, X). Note that
     * the argument order differs from insertSupplement.
     */
    public static void insertSupplements(SQLiteDatabase database, String cid, long serviceId, List<String> list) {
        DatabaseUtils.InsertHelper insertHelper = new DatabaseUtils.InsertHelper(database, "newspaper_supplement");
        int serviceIdColumn = insertHelper.getColumnIndex("service_id");
        int parentCidColumn = insertHelper.getColumnIndex("parent_cid");
        int cidColumn = insertHelper.getColumnIndex("cid");
        try {
            for (String parentCid : list) {
                insertHelper.prepareForInsert();
                insertHelper.bind(serviceIdColumn, serviceId);
                insertHelper.bind(parentCidColumn, parentCid);
                insertHelper.bind(cidColumn, cid);
                insertHelper.execute();
            }
        } finally {
            // Unlike insertSupplement, an exception here propagates after the helper is closed.
            insertHelper.close();
        }
    }
}
