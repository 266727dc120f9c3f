/*
 * Sets the held item's displayTitle to the raw element text, overwriting earlier values. Does
 * nothing while the shared reference holds no item.
 */
package app.library;

import android.sax.EndTextElementListener;

import app.dialogs.MutableRef;

final class TitleListener implements EndTextElementListener
{
    private final MutableRef<MyLibraryItem> holder;
    
    TitleListener(MutableRef<MyLibraryItem> r) {
        holder = r;
    }
    
    @Override
    public void end(String body)
    {
        MyLibraryItem item = holder.value;
        
        if (item != null) {
            item.displayTitle = body;
        }
    }
    
}
