/*
 * On each matched start element, stores that element's display-service-name attribute in the
 * shared MutableRef; the last element wins, and a missing attribute stores null.
 */
package app.authorization;

import android.sax.StartElementListener;

import app.dialogs.MutableRef;

import org.xml.sax.Attributes;

public final class DisplayNameParser implements StartElementListener
{
    public final MutableRef ref;
    
    public DisplayNameParser(final MutableRef ref) {
        this.ref = ref;
    }
    
    @Override
    public final void start(final Attributes attributes) {
        this.ref.value = attributes.getValue("display-service-name");
    }
}
