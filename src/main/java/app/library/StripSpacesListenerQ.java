/*
 * Sets the held item's qualifier to the element text with all whitespace removed, so " x y "
 * becomes "xy". Does nothing while the shared reference holds no item.
 */
package app.library;

import android.sax.EndTextElementListener;

import app.dialogs.MutableRef;

final class StripSpacesListenerQ implements EndTextElementListener
{
    private final MutableRef<MyLibraryItem> holder;
    
    StripSpacesListenerQ(MutableRef<MyLibraryItem> r) {
        holder = r;
    }
    
    @Override
    public void end(String body)
    {
        MyLibraryItem item = holder.value;
        
        if (item != null) {
            item.qualifier = body.replaceAll("\\s", "");
        }
    }
    
}
