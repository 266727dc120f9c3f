/*
 * Stores the string returned by the argument's b() in full_text_search_history, together with the
 * current time in milliseconds. Single quotes are doubled so the text fits in the SQL literal.
 * Failures are logged, not thrown.
 */
package app.search2;

import com.google.android.gms.internal.ads.pa_2;

import app.di2.AppContainer;

import app.logging.Logger;

public final class HistorySaver {

    public static void saveHistoryEntry(pa_2 searchSuggestion) {
        SearchDatabase database = AppContainer.getInstance().getSearchDatabase();
        String text = searchSuggestion.b();

        long time = System.currentTimeMillis();
        String sql = "REPLACE INTO full_text_search_history(history_text, history_time) VALUES(" +
                "'" + SearchDatabase.escapeSql(text) + "', " + time + "" +
                ");";
        try {
            database.database.execSQL(sql);
        } catch (Throwable t) {
            Logger.logError(t);
        }
    }
}
