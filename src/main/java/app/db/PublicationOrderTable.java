/*
 * Records catalog ordering rows; both public writers go through one private insert and differ only
 * in the supplement flag, which is stored as 1 or 0 in the same table.
 */
package app.db;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

/**
 * The catalog's order of a service's publications and of their supplements (the titles view); a
 * title written again replaces its order.
 */
public final class PublicationOrderTable {
    /**
     * The unique key includes supplement, so one cid under a service can hold both a publication
     * order and a supplement order; only a repeat of all three replaces the row.
     */
    public static final String CREATE_TABLE =
            "CREATE TABLE publication_order (service_id INTEGER, cid TEXT, order_num INTEGER, supplement INTEGER, UNIQUE(service_id, cid, supplement) ON CONFLICT REPLACE);";

    public void insertPublicationOrder(SQLiteDatabase database, long serviceId, String cid, int order) {
        insert(database, serviceId, cid, order, false);
    }

    public void insertSupplementOrder(SQLiteDatabase database, long serviceId, String cid, int order) {
        insert(database, serviceId, cid, order, true);
    }

    private static void insert(SQLiteDatabase database, long serviceId, String cid, int order, boolean supplement) {
        ContentValues values = new ContentValues();
        values.put("service_id", serviceId);
        values.put("cid", cid);
        values.put("order_num", order);
        values.put("supplement", supplement ? 1 : 0);
        database.insert("publication_order", null, values);
    }
}
