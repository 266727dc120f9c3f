/*
 * SAX end-text callback that sets the text of the ActivationRequest.Entry held in the MutableRef.
 * The ref must already hold an Entry, such as one placed there by EntryStartListener.
 */
package app.api;

import android.sax.EndTextElementListener;

import app.dialogs.MutableRef;

public final class NameEndListener implements EndTextElementListener {

    public final MutableRef ref;

    public NameEndListener(MutableRef mutableRef) {
        this.ref = mutableRef;
    }

    public final void end(String text) {
        ((ActivationRequest.Entry) this.ref.value).text = text;
    }
}
