/*
 * Copies each matched element's end text into the shared MutableRef, replacing the previous value,
 * just as ElementTextSetter does.
 */
package app.authorization;

import android.sax.EndTextElementListener;

import app.dialogs.MutableRef;

public final class TextEndSetter implements EndTextElementListener
{
    public final MutableRef ref;
    
    public TextEndSetter(final MutableRef ref) {
        this.ref = ref;
    }
    
    @Override
    public final void end(final String s) {
        this.ref.value = s;
    }
}
