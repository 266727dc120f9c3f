/*
 * SAX end-text callback that stores the element text in the shared MutableRef, replacing any value
 * it held.
 */
package app.api;

import android.sax.EndTextElementListener;

import app.dialogs.MutableRef;

public final class TextEndListener implements EndTextElementListener {

    public final MutableRef ref;

    public TextEndListener(MutableRef mutableRef) {
        this.ref = mutableRef;
    }

    public final void end(String text) {
        this.ref.value = text;
    }
}
