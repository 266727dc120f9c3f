/*
 * SAX end-text callback that stores the element text, unchanged, as the ActivationRequest's key,
 * replacing any earlier value.
 */
package app.api;

import android.sax.EndTextElementListener;

public final class KeyEndListener implements EndTextElementListener {

    public final ActivationRequest request;

    public KeyEndListener(ActivationRequest activationRequest) {
        this.request = activationRequest;
    }

    public final void end(String text) {
        this.request.key = text;
    }
}
