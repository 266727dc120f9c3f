/*
 * Parses the element text into the shared integer reference, replacing any earlier value. Invalid
 * text throws NumberFormatException and leaves the reference unchanged.
 */
package app.library;

import android.sax.EndTextElementListener;

import app.dialogs.MutableRef;

final class PageNumberListener implements EndTextElementListener
{
    private final MutableRef<Integer> holder;
    
    PageNumberListener(MutableRef<Integer> r) {
        holder = r;
    }
    
    @Override
    public void end(String body)
    {
        int pageNumber = Integer.parseInt(body);
        holder.value = pageNumber;
    }
    
}
