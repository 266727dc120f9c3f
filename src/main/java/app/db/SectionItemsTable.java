package app.db;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

/**
 * The publications of each catalog section and category of a service (the titles view), in their
 * order within it.
 */
public final class SectionItemsTable {
    public static final String CREATE_TABLE =
            "CREATE TABLE section_items (service_id INTEGER, section_name TEXT, item_order INTEGER, cid TEXT);";

    public void insertSectionItem(SQLiteDatabase database, long serviceId, String sectionName, int order, String cid) {
        ContentValues values = new ContentValues();
        values.put("service_id", serviceId);
        values.put("section_name", sectionName);
        values.put("item_order", order);
        values.put("cid", cid);
        database.insert("section_items", null, values);
    }

    public void deleteByService(long serviceId, SQLiteDatabase database) {
        database.delete("section_items", "service_id=?", new String[]{String.valueOf(serviceId)});
    }
}
