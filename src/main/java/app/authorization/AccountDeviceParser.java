/*
 * Turns each matched XML start element into an AccountDevice and appends it to the list passed to
 * the constructor, reading five attributes from that element.
 */
package app.authorization;

import android.sax.StartElementListener;

import com.evsanor.pressreader.android.devicemanagement.model.AccountDevice;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;

public final class AccountDeviceParser implements StartElementListener
{
    public final List devices;
    
    public AccountDeviceParser(final ArrayList devices) {
        this.devices = devices;
    }
    
    @Override
    public final void start(final Attributes attributes) {
        // Both timestamps go through Integer.parseInt, so a missing or non-numeric attribute
        // throws and nothing is added; the three string attributes may be null.
        this.devices.add(new AccountDevice(Integer.parseInt(attributes.getValue("last-active-at")), Integer.parseInt(attributes.getValue("created-at")), attributes.getValue("activation-number"), attributes.getValue("client-number"), attributes.getValue("client-name")));
    }
}
