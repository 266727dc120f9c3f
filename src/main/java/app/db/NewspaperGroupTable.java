/*
 * Stores and reads newspaper groups in the newspaper_group table. insertGroup writes one group and
 * turns its cids list into JSON text with Gson; readGroups rebuilds groups from a cursor by
 * parsing that JSON back. The two methods therefore share the column names and the JSON layout.
 * Writes go through the database of the injected Presenter, while reads work on any cursor the
 * caller supplies.
 */
package app.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.google.gson.Gson;

import app.dialogs.Presenter;
import search.NewspaperGroup;

import java.util.ArrayList;
import java.util.List;

public final class NewspaperGroupTable extends QueryHelper {
    /**
     * Two index statements, one on service_id and one on name.
     */
    public static final String[] indexes = {"CREATE INDEX newspaper_group_idx_by_service_id ON newspaper_group(service_id);", "CREATE INDEX newspaper_group_idx_by_name ON newspaper_group(name);"};
    public final Presenter dbHelper;

    public NewspaperGroupTable(Presenter presenter) {
        this.dbHelper = presenter;
    }

    /**
     * Each call adds one row, and the row id returned by insert is not used.
     */
    public final void insertGroup(NewspaperGroup newspaperGroup) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("service_id", Long.valueOf(newspaperGroup.serviceId));
        contentValues.put("min_items", Integer.valueOf(newspaperGroup.minItems));
        contentValues.put("name", newspaperGroup.name);
        // cids is stored as JSON text (a list serializes as a JSON array), which readGroups parses
        // back with Gson.
        contentValues.put("cids", new Gson().toJson(newspaperGroup.cids));
        this.dbHelper.getDatabase().insert("newspaper_group", null, contentValues);
    }

    // Groups without any cids are skipped
    public static ArrayList<NewspaperGroup> readGroups(Cursor cursor) {
        ArrayList<NewspaperGroup> arrayList = new ArrayList<>();
        // A null cursor gives an empty list rather than an error.
        if (cursor != null) {
            try {
                int serviceIdColumn = cursor.getColumnIndex("service_id");
                int minItemsColumn = cursor.getColumnIndex("min_items");
                int nameColumn = cursor.getColumnIndex("name");
                int cidsColumn = cursor.getColumnIndex("cids");
                // Column indices are resolved once, and each row becomes a new NewspaperGroup.
                while (cursor.moveToNext()) {
                    NewspaperGroup newspaperGroup = new NewspaperGroup();
                    newspaperGroup.serviceId = cursor.getLong(serviceIdColumn);
                    newspaperGroup.minItems = cursor.getInt(minItemsColumn);
                    newspaperGroup.name = cursor.getString(nameColumn);
                    String string = cursor.getString(cidsColumn);
                    // A null or empty cids string drops the row, and a stored "[]" parses to an
                    // empty list and is dropped as well.
                    if (!TextUtils.isEmpty(string)) {
                        // Parsed into a raw List, so elements take Gson's default types; for
                        // example, JSON numbers come back as Double.
                        List list = new Gson().fromJson(string, List.class);
                        newspaperGroup.cids = list;
                        if (list != null && !list.isEmpty()) {
                            arrayList.add(newspaperGroup);
                        }
                    }
                }
            } finally {
                // The cursor is closed here in every case, so the caller must not use it after
                // this call.
                cursor.close();
            }
        }
        return arrayList;
    }
}
