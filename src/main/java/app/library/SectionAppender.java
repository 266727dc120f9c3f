/*
 * Appends the text of each matching element to the downloader's contentInfoTask item list, one
 * entry per element end, keeping duplicates and order.
 */
package app.library;

import android.sax.EndTextElementListener;

final class SectionAppender implements EndTextElementListener
{
    private final MyLibraryItemDownloader parent;
    
    SectionAppender(MyLibraryItemDownloader m) {
        parent = m;
    }
    
    @Override
    public void end(String body)
    {
        parent.contentInfoTask.items.add(body);
    }
    
}
