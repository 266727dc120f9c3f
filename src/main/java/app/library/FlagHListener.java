/*
 * Sets isPinned on the held item. Only the exact text "1" gives true, and any other text gives
 * false. Does nothing when the shared reference holds no item.
 */
package app.library;

import android.sax.EndTextElementListener;

import app.dialogs.MutableRef;

final class FlagHListener implements EndTextElementListener
{
    private final MutableRef<MyLibraryItem> holder;
    
    FlagHListener(MutableRef<MyLibraryItem> r) {
        holder = r;
    }
    
    @Override
    public void end(String body)
    {
        MyLibraryItem item = holder.value;
        
        if (item != null) {
            item.isPinned = "1".equals(body);
        }
    }
    
}
