/*
 * SAX end-text listener that stores an element's text in a shared MutableRef. addOrder reads that
 * text after the request to check the order status.
 */
package app.subscriptions;

import android.sax.EndTextElementListener;

import app.dialogs.MutableRef;

public final class TextCapture implements EndTextElementListener {
    public final MutableRef ref;

    public TextCapture(MutableRef mutableRef) {
        this.ref = mutableRef;
    }

    @Override
    public final void end(String str) {
        this.ref.value = str;
    }
}
