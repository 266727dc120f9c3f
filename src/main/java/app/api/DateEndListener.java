/*
 * SAX end-text callback that parses a "yyyy-MM-dd HH:mm:ss" GMT timestamp and stores it as epoch
 * milliseconds in the shared MutableRef. Text that cannot be parsed is logged under the "Auth
 * Services" tag and leaves the ref's value unchanged.
 */
package app.api;

import android.sax.EndTextElementListener;

import app.dialogs.MutableRef;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

public final class DateEndListener implements EndTextElementListener {

    public final MutableRef ref;

    public DateEndListener(MutableRef mutableRef) {
        this.ref = mutableRef;
    }

    public final void end(String text) {
        MutableRef mutableRef = this.ref;
        try {
            // A new formatter is made on every call because SimpleDateFormat is not thread-safe;
            // "1970-01-01 00:00:01" yields 1000.
            DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
            sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
            mutableRef.value = sdf.parse(text).getTime();
        } catch (ParseException e) {
            timber.log.Timber.Forest logger = timber.log.Timber.Forest;
            logger.tag("Auth Services");
            logger.e(e);
        }
    }
}
