package app.library;

import android.sax.EndTextElementListener;
import android.text.TextUtils;

import app.dialogs.MutableRef;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * ExpirationTime (HH:mm:ss): combined with the ExpirationDate text read before it into the item's
 * expiration. Without a date, the time alone is ignored.
 */
final class ExpirationTimeListener implements EndTextElementListener {
    private final MyLibraryItemDownloader owner;
    private final MutableRef<String> date;

    ExpirationTimeListener(MyLibraryItemDownloader owner, MutableRef<String> date) {
        this.owner = owner;
        this.date = date;
    }

    @Override
    public void end(String body) {
        if (TextUtils.isEmpty(this.date.value)) {
            return;
        }
        try {
            this.owner.pendingDownload.expirationDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(this.date.value + " " + body);
        } catch (ParseException e) {
            timber.log.Timber.e(e);
        }
    }
}
