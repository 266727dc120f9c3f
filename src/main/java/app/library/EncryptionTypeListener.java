package app.library;

import android.sax.EndTextElementListener;

/**
 * Keeps the activation's EncryptionType text on the item being activated, as received.
 */
final class EncryptionTypeListener implements EndTextElementListener {
    private final MyLibraryItemDownloader owner;

    EncryptionTypeListener(MyLibraryItemDownloader owner) {
        this.owner = owner;
    }

    @Override
    public void end(String body) {
        this.owner.pendingDownload.encryptionType = body;
    }
}
