package app.library;

import android.sax.EndTextElementListener;

/**
 * DocumentOptions/EnableTTS: whether text-to-speech (the radio) may read the item ("true", any case).
 */
final class TtsListener implements EndTextElementListener {
    private final MyLibraryItemDownloader owner;

    TtsListener(MyLibraryItemDownloader owner) {
        this.owner = owner;
    }

    @Override
    public void end(String body) {
        this.owner.pendingDownload.isTtsEnabled = Boolean.parseBoolean(body != null ? body.trim() : null);
        // the radio reads the issue aloud only where text-to-speech may (MyLibraryItem.isRadioSupported: radioMode 1)
        this.owner.pendingDownload.radioMode = this.owner.pendingDownload.isTtsEnabled ? 1 : 0;
    }
}
