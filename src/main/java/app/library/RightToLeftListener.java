package app.library;

import android.sax.EndTextElementListener;

/**
 * DocumentInfo/IsRightToLeft: whether the item's pages are read right to left ("true", any case).
 */
final class RightToLeftListener implements EndTextElementListener {
    private final MyLibraryItemDownloader owner;

    RightToLeftListener(MyLibraryItemDownloader owner) {
        this.owner = owner;
    }

    @Override
    public void end(String body) {
        this.owner.pendingDownload.isRightToLeft = Boolean.parseBoolean(body != null ? body.trim() : null);
    }
}
