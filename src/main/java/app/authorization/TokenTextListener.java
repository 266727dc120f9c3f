/*
 * SAX end-of-element callback that places the element's text into its MutableRef for later
 * reading, replacing any earlier value.
 */
package app.authorization;

import android.sax.EndTextElementListener;

import app.dialogs.MutableRef;

public final class TokenTextListener implements EndTextElementListener {
    public final MutableRef target;

    public TokenTextListener(final MutableRef target) {
        this.target = target;
    }

    @Override
    public void end(String body) {
        this.target.value = body;
    }
}
