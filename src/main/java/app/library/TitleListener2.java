/*
 * Stores each parsed element's text as the pending download's issueId, replacing any earlier
 * value.
 */
package app.library;

import android.sax.EndTextElementListener;

public final class TitleListener2 implements EndTextElementListener {
    public final MyLibraryItemDownloader owner;
    public TitleListener2(MyLibraryItemDownloader owner) { this.owner = owner; }

    @Override public void end(String issueId) {
        this.owner.pendingDownload.issueId = issueId;
    }
}
