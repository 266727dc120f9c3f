/*
 * Rx action that acts in one of two ways. When the host has an articleIndex Issue, it sets that
 * Issue's listener to null. Otherwise it restores the store's pages set from the snapshot.
 */
package app.api;

import app.library.MyLibraryItem;
import content.PageSetArgs;
import model.Issue;

import java.util.Set;

public final class RestoreSetTask implements io.reactivex.functions.Action {

    public final MyLibraryItem host;
    public final PageSetArgs store;
    public final Set snapshot;

    public RestoreSetTask(MyLibraryItem host, PageSetArgs store, Set snapshot) {
        this.host = host;
        this.store = store;
        this.snapshot = snapshot;
    }

    public final void run() {
        MyLibraryItem item = this.host;
        if(item != null) {
            Issue issue = item.articleIndex;
            if(issue != null) {
                issue.setListener(null);
                return;
            }
        }

        // Clearing and then calling addAll makes the pages set match the snapshot's contents while
        // keeping the same set instance.
        Set pages = this.store.pages;
        pages.clear();
        pages.addAll(this.snapshot);
    }
}
