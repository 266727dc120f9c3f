/*
 * Sets isReadOnly on the downloader's pending item. Only the exact, case-sensitive text "true"
 * gives true, so "1" or "TRUE" give false.
 */
package app.library;

import android.sax.EndTextElementListener;

final class FlagUListener implements EndTextElementListener
{
    private final MyLibraryItemDownloader parent;
    
    FlagUListener(MyLibraryItemDownloader m) {
        parent = m;
    }
    
    @Override
    public void end(String body)
    {
        parent.pendingDownload.isReadOnly = "true".equals(body);
    }
    
}
