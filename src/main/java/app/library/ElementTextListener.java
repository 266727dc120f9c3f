/*
 * Writes a parsed element's text into the object held in the shared reference, chosen by mode.
 * Mode 0 strips whitespace and parses an integer into a MyLibraryItem's radioFlag, skipping when
 * nothing is held. Every other mode parses a yyyy-MM-dd date into an IssueDateInfo and logs text
 * that does not parse.
 */
package app.library;

import android.sax.EndTextElementListener;

import com.evsanor.pressreader.android.core.catalog.IssueDateInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

import app.dialogs.MutableRef;
import logging.Logger;

public final class ElementTextListener implements EndTextElementListener {
    public final int mode;
    public final MutableRef target;
    public ElementTextListener(MutableRef target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override public void end(String body) {
        int mode = this.mode;
        MutableRef ref = target;
        switch (mode) {
            case 0:
                Object item = ref.value;
                // For example, " 12\n" becomes 12, while non-numeric text throws
                // NumberFormatException.
                if (item != null) {
                    ((MyLibraryItem) item).radioFlag = Integer.parseInt(body.replaceAll("\\s", ""));
                }
                break;
            default:
                try {
                    IssueDateInfo info = (IssueDateInfo) ref.value;
                    info.date = new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(body);
                } catch (ParseException e) {
                    Logger.log(e);
                }
        }
    }
}
