/*
 * Adds each parsed element's text to the texts list of the Range currently held in the shared
 * reference.
 */
package app.library;

import android.sax.EndTextElementListener;

import app.dialogs.MutableRef;
import app.pdf.Range;

public final class AddItemListener implements EndTextElementListener {
    public final MutableRef r;
    public AddItemListener(MutableRef r) { this.r = r; }

    @Override public void end(String body) {
        Range v = (Range) r.value;
        v.texts.add(body);
    }
}
