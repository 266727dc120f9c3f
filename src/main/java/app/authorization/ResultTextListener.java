/*
 * SAX end-of-element callback that writes the element's text into its MutableRef, replacing any
 * earlier value.
 */
package app.authorization;

import android.sax.EndTextElementListener;

import app.dialogs.MutableRef;

public final class ResultTextListener implements EndTextElementListener {
    public final MutableRef target;

    public ResultTextListener(final MutableRef target) {
        this.target = target;
    }

    @Override
    public void end(String body) {
        this.target.value = body;
    }
}
