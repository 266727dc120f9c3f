/*
 * Appends the text of each matching element to the downloader's imagesTask item list, one entry
 * per element end, keeping duplicates and order.
 */
package app.library;

import android.sax.EndTextElementListener;

final class ItemAppenderK implements EndTextElementListener
{
    private final MyLibraryItemDownloader parent;
    
    ItemAppenderK(MyLibraryItemDownloader m) {
        parent = m;
    }
    
    @Override
    public void end(String body)
    {
        parent.imagesTask.items.add(body);
    }
    
}
