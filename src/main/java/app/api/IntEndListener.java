/*
 * SAX end-text callback that stores the element text as the ActivationRequest's number. Text that
 * is not a decimal int, including empty text, makes parseInt throw NumberFormatException.
 */
package app.api;

import android.sax.EndTextElementListener;

public final class IntEndListener implements EndTextElementListener {

    public final ActivationRequest request;

    public IntEndListener(ActivationRequest activationRequest) {
        this.request = activationRequest;
    }

    public final void end(String text) {
        ActivationRequest requestBuilder = this.request;
        requestBuilder.number = Integer.parseInt(text);
    }
}
