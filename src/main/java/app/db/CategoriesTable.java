/*
 * Writes Category objects into the categories table in bulk and holds the SQL statement that
 * indexes the name column.
 */
package app.db;

import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import app.search.Category;

import java.util.Collection;

public final class CategoriesTable extends QueryHelper {
    /**
     * Each entry is one complete CREATE INDEX statement for table setup.
     */
    public static final String[] indexes = {"CREATE INDEX categories_idx_by_name ON categories(name);"};

    /**
     * Column indices are looked up once, then one row is bound and executed per category, so an
     * empty collection inserts nothing. No transaction is opened here; a caller that needs all
     * rows written atomically has to open one around this call.
     */
    public static void insertCategories(SQLiteDatabase database, Collection<Category> collection) {
        DatabaseUtils.InsertHelper insertHelper = new DatabaseUtils.InsertHelper(database, "categories");
        int serviceIdColumn = insertHelper.getColumnIndex("service_id");
        int idColumn = insertHelper.getColumnIndex("id");
        int nameColumn = insertHelper.getColumnIndex("name");
        int displayNameColumn = insertHelper.getColumnIndex("display_name");
        int slugColumn = insertHelper.getColumnIndex("slug");
        int parentNameColumn = insertHelper.getColumnIndex("parent_name");
        int orderColumn = insertHelper.getColumnIndex("category_order");
        try {
            for (Category category : collection) {
                insertHelper.prepareForInsert();
                insertHelper.bind(serviceIdColumn, category.serviceId);
                insertHelper.bind(idColumn, category.id);
                insertHelper.bind(nameColumn, category.name);
                insertHelper.bind(displayNameColumn, category.displayName);
                insertHelper.bind(slugColumn, category.slug);
                Category parent = category.parent;
                // Only the parent's name is stored, so a category with no parent gets a NULL
                // parent_name.
                insertHelper.bind(parentNameColumn, parent != null ? parent.name : null);
                insertHelper.bind(orderColumn, category.order);
                insertHelper.execute();
            }
        } finally {
            // Closing in finally releases the helper even when an insert throws part-way, and rows
            // written before the failure stay written.
            insertHelper.close();
        }
    }
}
