/*
 * Stores the element text in the shared string reference. Each element end overwrites the previous
 * value, so the last element wins.
 */
package app.library;

import android.sax.EndTextElementListener;

import app.dialogs.MutableRef;

final class StringValueListener implements EndTextElementListener
{
    private final MutableRef<String> holder;
    
    StringValueListener(MutableRef<String> r) {
        holder = r;
    }
    
    @Override
    public void end(String body)
    {
        holder.value = body;
    }
    
}
