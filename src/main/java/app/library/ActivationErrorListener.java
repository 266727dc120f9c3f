/*
 * Cancels the item's pending download when the parsed element's text is ActivationFailed or
 * ServerError. Any other text, including null, is ignored.
 */
package app.library;

import android.sax.EndTextElementListener;

public final class ActivationErrorListener implements EndTextElementListener {
    public final MyLibraryItemDownloader owner;
    public ActivationErrorListener(MyLibraryItemDownloader owner) { this.owner = owner; }

    @Override public void end(String body) {
        MyLibraryItemDownloader owner = this.owner;

        if ("ActivationFailed".equals(body) || "ServerError".equals(body))
            owner.pendingDownload.cancelDownload();
    }
}
