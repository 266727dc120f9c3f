package app.library;

import android.sax.EndTextElementListener;

/**
 * DocumentOptions/EnableTTS: whether text-to-speech may read the item ("true", any case).
 */
final class TtsListener implements EndTextElementListener {
    private final MyLibraryItemDownloader owner;

    TtsListener(MyLibraryItemDownloader owner) {
        this.owner = owner;
    }

    @Override
    public void end(String body) {
        this.owner.pendingDownload.isTtsEnabled = Boolean.parseBoolean(body != null ? body.trim() : null);
    }
}
