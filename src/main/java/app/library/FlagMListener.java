/*
 * Sets isSyncPending on the held item. Only the exact text "1" gives true, so "true" or "01" give
 * false. Skipped while no item is held.
 */
package app.library;

import android.sax.EndTextElementListener;

import app.dialogs.MutableRef;

final class FlagMListener implements EndTextElementListener
{
    private final MutableRef<MyLibraryItem> holder;
    
    FlagMListener(MutableRef<MyLibraryItem> r) {
        holder = r;
    }
    
    @Override
    public void end(String body)
    {
        MyLibraryItem item = holder.value;
        
        if (item != null) {
            item.isSyncPending = "1".equals(body);
        }
    }
    
}
