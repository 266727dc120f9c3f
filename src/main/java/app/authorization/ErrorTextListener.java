/*
 * SAX end-of-element callback that stores the element's text in the shared MutableRef, replacing
 * any earlier value.
 */
package app.authorization;

import android.sax.EndTextElementListener;

import app.dialogs.MutableRef;

public final class ErrorTextListener implements EndTextElementListener {
    public final MutableRef target;

    public ErrorTextListener(final MutableRef target) {
        this.target = target;
    }

    @Override
    public void end(String body) {
        this.target.value = body;
    }
}
