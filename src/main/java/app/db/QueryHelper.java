/*
 * Base class for the table classes, with two static query wrappers that return a Cursor or null.
 * query runs a table query on a database passed in by the caller, and rawQuery runs SQL on the
 * app-wide database. Both log any exception instead of throwing it, and both log the timing of
 * slow calls under the tag SQL QUERY.
 */
package app.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.di2.AppContainer;

import java.util.Arrays;

public abstract class QueryHelper {
    /**
     * Returns null when the database is null or the query throws, so callers have to check for
     * null and close any cursor they receive.
     */
    public static Cursor query(SQLiteDatabase database, String table, String[] columns, String selection, String[] selectionArgs, String orderBy) {
        long currentTimeMillis = System.currentTimeMillis();
        Cursor cursor = null;
        if (database == null) {
            return null;
        }
        try {
            cursor = database.query(table, columns, selection, selectionArgs, null, null, orderBy);
        } catch (Exception e) {
            timber.log.Timber.e(e);
        } finally {
            // Queries slower than 100 ms are logged
            long elapsed = System.currentTimeMillis() - currentTimeMillis;
            if (elapsed > 100) {
                timber.log.Timber.Forest logger = timber.log.Timber.Forest;
                logger.tag("SQL QUERY");
                StringBuilder sb = new StringBuilder("Took: ");
                sb.append(elapsed);
                w7.h_2.a(sb, "ms\n from ", table, " where ", selection);
                logger.v(sb.append("\nParams: ").append(Arrays.toString(selectionArgs)).toString());
            }
        }
        return cursor;
    }

    public static Cursor rawQuery(String sql, String[] args) {
        long currentTimeMillis = System.currentTimeMillis();
        // Unlike query, this method takes its database from AppContainer rather than from a
        // parameter.
        SQLiteDatabase database = AppContainer.getInstance().databaseHelper.getDatabase();
        if (database == null) {
            return null;
        }
        try {
            return database.rawQuery(sql, args);
        } catch (Exception e) {
            timber.log.Timber.e(e);
            return null;
        } finally {
            long elapsed = System.currentTimeMillis() - currentTimeMillis;
            // The finally block runs after the call returns or fails. For example, a call that
            // takes 150 ms is logged, while one that takes exactly 100 ms is not.
            if (elapsed > 100) {
                timber.log.Timber.Forest logger = timber.log.Timber.Forest;
                logger.tag("SQL QUERY");
                logger.v("Took: " + elapsed + "ms\n" + sql + "\nParams: " + Arrays.toString(args));
            }
        }
    }
}
