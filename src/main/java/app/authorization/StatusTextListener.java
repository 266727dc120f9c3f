/*
 * SAX end-of-element callback that copies the element's text body into the shared MutableRef,
 * replacing its earlier value.
 */
package app.authorization;

import android.sax.EndTextElementListener;

import app.dialogs.MutableRef;

public final class StatusTextListener implements EndTextElementListener {
    public final MutableRef target;

    public StatusTextListener(final MutableRef target) {
        this.target = target;
    }

    @Override
    public void end(String body) {
        this.target.value = body;
    }
}
