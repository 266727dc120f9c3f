/*
 * SAX start callback that resets the ActivationRequest before a new element is read: number
 * becomes 0, key becomes null and the devices list is emptied.
 */
package app.api;

import android.sax.StartElementListener;

import org.xml.sax.Attributes;

public final class ResetStartListener implements StartElementListener {

    public final ActivationRequest request;

    public ResetStartListener(ActivationRequest activationRequest) {
        this.request = activationRequest;
    }

    public final void start(Attributes attributes) {
        this.request.number = 0;
        this.request.key = null;
        this.request.devices.clear();
    }
}
