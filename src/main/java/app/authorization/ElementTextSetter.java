/*
 * At each element end, writes the element's text into the shared MutableRef and replaces any
 * earlier value, so the last matched element's text remains.
 */
package app.authorization;

import android.sax.EndTextElementListener;

import app.dialogs.MutableRef;

public final class ElementTextSetter implements EndTextElementListener
{
    public final MutableRef ref;
    
    public ElementTextSetter(final MutableRef ref) {
        this.ref = ref;
    }
    
    @Override
    public final void end(final String text) {
        this.ref.value = text;
    }
}
