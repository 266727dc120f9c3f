/*
 * Deferred task of a search view's query text watcher. When it runs, it marks the pending query
 * task as done. If the query field is then empty, it passes the empty text to the close listener,
 * if one is set.
 */
package app.search2;

import android.text.TextUtils;

import com.evsanor.pressreader.android.search.SearchView;

public final class SearchClearRunnable implements Runnable {

    public final SearchView.QueryTextWatcher outer;

    public SearchClearRunnable(SearchView.QueryTextWatcher outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        final SearchView.QueryTextWatcher owner = this.outer;
        SearchView searchView = owner.searchView;
        searchView.pendingQueryTask = null;
        // The text is read when the task runs, not when it was posted, so text typed in the
        // meantime stops the close notice.
        CharSequence text = searchView.queryTextView.getText();
        if (TextUtils.isEmpty(text)) {
            SearchView.OnCloseListener onCloseListener = searchView.onCloseListener;
            if (onCloseListener != null) {
                onCloseListener.onClose(text.toString());
            }
        }
    }
}
