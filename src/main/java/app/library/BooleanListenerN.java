/*
 * Parses the element text into smartEnabled on the item held in the shared reference, and does
 * nothing while that reference holds no item.
 */
package app.library;

import android.sax.EndTextElementListener;

import app.dialogs.MutableRef;

final class BooleanListenerN implements EndTextElementListener
{
    private final MutableRef<MyLibraryItem> holder;
    
    BooleanListenerN(MutableRef<MyLibraryItem> r) {
        holder = r;
    }
    
    @Override
    public void end(String body)
    {
        MyLibraryItem item = holder.value;
        
        if (item != null) {
            // Boolean.parseBoolean gives true only for "true" in any letter case, so "1" or "yes"
            // give false.
            item.smartEnabled = Boolean.parseBoolean(body);
        }
    }
    
}
