/*
 * Sets isFavorite on the held item from the element text. Only the exact text "1" gives true, so
 * "true" or " 1" give false. Skipped when no item is held.
 */
package app.library;

import android.sax.EndTextElementListener;

import app.dialogs.MutableRef;

final class FlagGListener implements EndTextElementListener
{
    private final MutableRef<MyLibraryItem> holder;
    
    FlagGListener(MutableRef<MyLibraryItem> r) {
        holder = r;
    }
    
    @Override
    public void end(String body)
    {
        MyLibraryItem item = holder.value;
        
        if (item != null) {
            item.isFavorite = "1".equals(body);
        }
    }
    
}
