package app.library;

import android.sax.EndTextElementListener;

/**
 * Keeps the activation's Certificate text on the item being activated. kind names the element the
 * listener was made for; 0 (Certificate) is the one the downloader registers.
 */
final class CertificateListener implements EndTextElementListener {
    private final int kind;
    private final MyLibraryItemDownloader owner;

    CertificateListener(int kind, MyLibraryItemDownloader owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void end(String body) {
        this.owner.pendingDownload.certificate = body;
    }
}
