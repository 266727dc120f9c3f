/*
 * Parses the element text as a decimal int into articleCount on the downloader's pending item.
 * Non-numeric text throws NumberFormatException before the count changes.
 */
package app.library;

import android.sax.EndTextElementListener;

final class OrderListener implements EndTextElementListener
{
    private final MyLibraryItemDownloader parent;
    
    private final boolean notifyOnChange;
    
    OrderListener(MyLibraryItemDownloader m) {
        notifyOnChange = false;
        parent = m;
    }
    
    public void end(String body)
    {
        int previousArticleCount = parent.pendingDownload.articleCount;
        parent.pendingDownload.articleCount = Integer.parseInt(body);
        if (notifyOnChange && previousArticleCount != parent.pendingDownload.articleCount)
            parent.deleteFiles();
    }
    
}
