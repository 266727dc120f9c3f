/*
 * Rx action that sets the listener of the host item's articleIndex Issue to null. It does nothing
 * when the host or its articleIndex is null.
 */
package app.api;

import app.library.MyLibraryItem;
import model.Issue;

public final class ClearCallbackTask implements io.reactivex.functions.Action {

    public final MyLibraryItem host;

    public ClearCallbackTask(MyLibraryItem myLibraryItem) {
        this.host = myLibraryItem;
    }

    @Override
    public final void run() {
        MyLibraryItem item = this.host;
        if(item != null) {
            Issue issue = item.articleIndex;
            if(issue != null) {
                issue.setListener(null);
            }
        }

    }
}
