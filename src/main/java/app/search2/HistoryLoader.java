/*
 * Callable that reads up to five distinct past search texts from full_text_search_history, most
 * recent first, and wraps each one in a HistoryEntry. With empty input it returns the recent
 * history. Otherwise it runs an FTS prefix match on the text. Errors are logged, and the caller
 * gets the entries collected so far, possibly none.
 */
package app.search2;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.Callable;

import app.logging.Logger;

public final class HistoryLoader implements Callable<ArrayList<HistoryEntry>> {

    public final SearchDatabase database;

    public final String query;
    public final int limit;

    public HistoryLoader(SearchDatabase database, String query) {
        this.database = database;
        this.query = query;
        // The cap is applied by queryRows, which stops reading once five rows are collected; the
        // SQL itself has no LIMIT.
        this.limit = 5;
    }

    @Override
    public ArrayList<HistoryEntry> call() {
        String query = this.query;
        int limit = this.limit;
        SearchDatabase database = this.database;
        ArrayList<HistoryEntry> history = new ArrayList<>();
        try {
            // Show recent search history list if there is no user input.
            String sql;
            if (TextUtils.isEmpty(query)) {
                sql = "SELECT history_text, history_time FROM full_text_search_history group by history_text order by history_time DESC";
            } else {
                // It is a prefix query with "query text + *"
                sql = "SELECT history_text, history_time FROM full_text_search_history where history_text MATCH '" + SearchDatabase.escapeSql(query) + "*' group by history_text order by history_time DESC";
            }
            ArrayList<HashMap<String, String>> rows = database.queryRows(limit, sql);
            for (HashMap<String, String> row : rows) {
                history.add(new HistoryEntry(row.get("history_text")));
            }
        } catch (Throwable t) {
            Logger.logError(t);
        }
        return history;
    }
}
