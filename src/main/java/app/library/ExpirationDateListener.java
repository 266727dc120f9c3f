package app.library;

import android.sax.EndTextElementListener;

import app.dialogs.MutableRef;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * ExpirationDate (yyyy-MM-dd): sets the item's expiration to the start of that day and keeps the
 * text for ExpirationTimeListener, which adds the time of day when it follows.
 */
final class ExpirationDateListener implements EndTextElementListener {
    private final MyLibraryItemDownloader owner;
    private final MutableRef<String> date;

    ExpirationDateListener(MyLibraryItemDownloader owner, MutableRef<String> date) {
        this.owner = owner;
        this.date = date;
    }

    @Override
    public void end(String body) {
        this.date.value = body;
        try {
            this.owner.pendingDownload.expirationDate = new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(body);
        } catch (ParseException e) {
            timber.log.Timber.e(e);
        }
    }
}
