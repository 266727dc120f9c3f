/*
 * Rx Action that deletes every row of full_text_search_history; a null where clause and null args
 * make delete remove all rows. Any failure is logged rather than thrown to the Rx chain.
 */
package app.search2;

import io.reactivex.functions.Action;

import app.logging.Logger;

public final class ClearHistoryTask implements Action {

    public final SearchDatabase database;

    public ClearHistoryTask(SearchDatabase database) {
        this.database = database;
    }

    @Override
    public void run() {
        SearchDatabase database = this.database;
        try {
            database.database.delete("full_text_search_history", null, null);
        } catch (Throwable t) {
            Logger.logError(t);
        }
    }
}
