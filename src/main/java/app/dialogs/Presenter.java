package app.dialogs;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import app.db.CategoriesTable;
import app.db.CountriesTable;
import app.db.NewspaperGroupTable;
import app.db.NewspaperSupplementTable;
import app.db.NewspapersLatestDateTable;
import app.db.NewspapersToCountriesIndexes;
import app.db.migrations.ExpungeCleanupMigration;
import app.provider.AppConfiguration;
import app.provider.GeneralInfo;
import app.provider.UserSettings;

/**
 * The app's SQLite helper: one database per app (named after AppConfiguration.appName, which the
 * container sets before the graph is built) holding the catalog of each service, the library and
 * the subscriptions. The full-text search tables are made by SearchDatabase itself.
 */
public final class Presenter extends SQLiteOpenHelper {
    public static final int VERSION = 1;

    /**
     * The tables, with the columns their readers and writers use. Rows of my_library_items are
     * addressed by ROWID.
     */
    public static final String[] CREATE_TABLES = {
            "CREATE TABLE newspapers (cid TEXT, service_id INTEGER, title TEXT, language TEXT, country TEXT, date_latest INTEGER, date_activated INTEGER, expunge_version TEXT, layout_version INTEGER, radio_disabled INTEGER, issue_version INTEGER, preview_width INTEGER, preview_height INTEGER, content_type TEXT);",
            "CREATE TABLE newspapers_to_countries (newspaper_cid TEXT, newspaper_service_id INTEGER, country_iso_code TEXT);",
            "CREATE TABLE countries (service_id INTEGER, iso_code TEXT, name TEXT);",
            "CREATE TABLE categories (service_id INTEGER, id INTEGER, name TEXT, display_name TEXT, slug TEXT, parent_name TEXT, category_order INTEGER);",
            "CREATE TABLE newspapers_to_categories (newspaper_cid TEXT, service_id INTEGER, category_id TEXT);",
            "CREATE TABLE bundles (service_id INTEGER);",
            "CREATE TABLE newspapers_to_bundles (service_id INTEGER);",
            "CREATE TABLE newspaper_group (service_id INTEGER, min_items INTEGER, name TEXT, cids TEXT);",
            "CREATE TABLE newspaper_supplement (cid TEXT, parent_cid TEXT, service_id INTEGER);",
            "CREATE TABLE newspaper_edition (cid TEXT, parent_cid TEXT, order_num INTEGER, service_id INTEGER);",
            "CREATE TABLE newspapers_latest_date (cid TEXT, service_id INTEGER);",
            app.db.SectionItemsTable.CREATE_TABLE,
            app.db.PublicationOrderTable.CREATE_TABLE,
            "CREATE TABLE subscriptions (id TEXT, service_name TEXT, cid TEXT, title TEXT, country TEXT, language TEXT);",
            "CREATE TABLE my_library_items (issue_id TEXT, title TEXT, service_name TEXT, state INTEGER, current_page_number INTEGER, prevent_cleanup INTEGER DEFAULT 0, created_time INTEGER, opened_date TEXT, is_hidden INTEGER DEFAULT 0, issue_date INTEGER, radio_mode INTEGER DEFAULT -1, smart_enabled INTEGER DEFAULT 0, article_count INTEGER DEFAULT 0);",
            "CREATE TABLE my_library_stats (issue_id TEXT, open_time TEXT, reported INTEGER DEFAULT 0);",
            "CREATE TABLE expunges (my_library_item_id INTEGER);",
            "CREATE TABLE offline_actions (service_id INTEGER, action_type INTEGER, payload TEXT);",
            "CREATE TABLE issue_articles (cid TEXT, article_id TEXT, article_json TEXT);",
            "CREATE TABLE books (cid TEXT, path TEXT);",
            "CREATE TABLE reading_state (issue_id TEXT);",
            "CREATE TABLE page_state (issue_id TEXT, page INTEGER);",
    };

    public final Context context;
    public final UserSettings userSettings;
    public final GeneralInfo generalInfo;
    public final AppConfiguration appConfiguration;

    public Presenter(Context context, UserSettings userSettings, GeneralInfo generalInfo, AppConfiguration appConfiguration) {
        super(context, AppConfiguration.appName + ".db", null, VERSION);
        this.context = context;
        this.userSettings = userSettings;
        this.generalInfo = generalInfo;
        this.appConfiguration = appConfiguration;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        for (String sql : CREATE_TABLES) {
            db.execSQL(sql);
        }
        // Each table class keeps the indexes of its lookups.
        String[][] indexes = {CategoriesTable.indexes, CountriesTable.indexes, NewspaperGroupTable.indexes,
                NewspaperSupplementTable.indexes, NewspapersLatestDateTable.indexes,
                NewspapersToCountriesIndexes.indexes, ExpungeCleanupMigration.CREATE_INDEX_STATEMENTS};
        for (String[] statements : indexes) {
            for (String sql : statements) {
                db.execSQL(sql);
            }
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * The open database, or null when it cannot be opened (callers then skip their work).
     */
    public SQLiteDatabase getDatabase() {
        try {
            return getWritableDatabase();
        } catch (SQLiteException e) {
            timber.log.Timber.e(e);
            return null;
        }
    }

    /**
     * Called after a large write (a service's catalog cleared); the database stays open, only the
     * memory SQLite holds beyond its needs is given back.
     */
    public void releaseDatabase() {
        SQLiteDatabase.releaseMemory();
    }
}
