/*
 * Parses the element text as a decimal int into status on the held item, and is skipped when no
 * item is held.
 */
package app.library;

import android.sax.EndTextElementListener;

import app.dialogs.MutableRef;

final class CountListener implements EndTextElementListener
{
    private final MutableRef<MyLibraryItem> holder;
    
    CountListener(MutableRef<MyLibraryItem> r) {
        holder = r;
    }
    
    @Override
    public void end(String body)
    {
        MyLibraryItem item = holder.value;
        
        if (item != null) {
            // Integer.parseInt throws NumberFormatException on empty or non-numeric text, and that
            // exception leaves this listener uncaught.
            item.status = Integer.parseInt(body);
        }
    }
    
}
