/*
 * SAX start callback that builds an AccountDevice from one element's attributes and appends it to
 * the ActivationRequest's devices list.
 */
package app.api;

import android.sax.StartElementListener;

import com.evsanor.pressreader.android.devicemanagement.model.AccountDevice;

import org.xml.sax.Attributes;

public final class DeviceStartListener implements StartElementListener {

    public final ActivationRequest request;

    public DeviceStartListener(ActivationRequest activationRequest) {
        this.request = activationRequest;
    }

    public final void start(Attributes attributes) {
        // Both timestamps are parsed as int and widened to long. A missing attribute, or a value
        // above Integer.MAX_VALUE, throws NumberFormatException.
        AccountDevice device = new AccountDevice(
                (long) Integer.parseInt(attributes.getValue("last-active-at")),
                (long) Integer.parseInt(attributes.getValue("created-at")),
                attributes.getValue("activation-number"),
                attributes.getValue("client-number"),
                attributes.getValue("client-name"));

        this.request.devices.add(device);
    }
}
