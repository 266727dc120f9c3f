/*
 * Stores the element text as the held item's issueId and derives archivedDate from that same id
 * through ShareTarget.parseDate. Skipped when no item is held.
 */
package app.library;

import android.sax.EndTextElementListener;

import app.dialogs.MutableRef;

final class PublicationIdListener implements EndTextElementListener
{
    private final MutableRef<MyLibraryItem> holder;
    
    PublicationIdListener(MutableRef<MyLibraryItem> r) {
        holder = r;
    }
    
    @Override
    public void end(String body)
    {
        MyLibraryItem item = holder.value;
        String id = body;
        
        if (item != null) {
            item.issueId = id;
            item.archivedDate = model.ShareTarget.parseDate(id);
        }
    }
    
}
