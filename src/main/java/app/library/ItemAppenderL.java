/*
 * Appends the text of each matching element to the downloader's thumbnailsTask item list, one
 * entry per element end, keeping duplicates and order.
 */
package app.library;

import android.sax.EndTextElementListener;

final class ItemAppenderL implements EndTextElementListener
{
    private final MyLibraryItemDownloader parent;
    
    ItemAppenderL(MyLibraryItemDownloader m) {
        parent = m;
    }
    
    @Override
    public void end(String body)
    {
        parent.thumbnailsTask.items.add(body);
    }
    
}
