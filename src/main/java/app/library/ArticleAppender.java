/*
 * Appends the text of each matching element to the downloader's textTask item list, one entry per
 * element end, keeping duplicates and document order.
 */
package app.library;

import android.sax.EndTextElementListener;

final class ArticleAppender implements EndTextElementListener
{
    private final MyLibraryItemDownloader parent;
    
    ArticleAppender(MyLibraryItemDownloader m) {
        parent = m;
    }
    
    @Override
    public void end(String body)
    {
        parent.textTask.items.add(body);
    }
    
}
