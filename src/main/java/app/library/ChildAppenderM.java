/*
 * Appends the text of each matching element to the downloader's indexTask item list, one entry per
 * element end, keeping duplicates and document order.
 */
package app.library;

import android.sax.EndTextElementListener;

final class ChildAppenderM implements EndTextElementListener
{
    private final MyLibraryItemDownloader parent;
    
    ChildAppenderM(MyLibraryItemDownloader m) {
        parent = m;
    }
    
    @Override
    public void end(String body)
    {
        parent.indexTask.items.add(body);
    }
    
}
