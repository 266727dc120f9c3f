/*
 * Appends the text of each matching element to the downloader's archiveTask item list, one entry
 * per element end, keeping duplicates and order.
 */
package app.library;

import android.sax.EndTextElementListener;

final class ItemAppenderJ implements EndTextElementListener
{
    private final MyLibraryItemDownloader parent;
    
    ItemAppenderJ(MyLibraryItemDownloader m) {
        parent = m;
    }
    
    @Override
    public void end(String body)
    {
        parent.archiveTask.items.add(body);
    }
    
}
