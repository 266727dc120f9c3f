/*
 * One listener class that serves two roles, chosen by the source code given at construction. With
 * source 0, the element text becomes the remoteId of a downloader's pending item. With any other
 * source, the text is appended to a list target.
 */
package app.library;

import android.sax.EndTextElementListener;

import java.util.List;

public final class ListOrValueListener implements EndTextElementListener
{
    private final int source;
    
    private final Object target;
    
    public ListOrValueListener(int source, Object target) {
        this.source = source;
        this.target = target;
    }
    
    // source 0: target is a downloader, otherwise a list collecting the values
    @Override
    public void end(String body)
    {
        switch (source)
        {
            default:
            {
                // The cast is unchecked, so a target of the wrong type fails with
                // ClassCastException only when an element ends.
                List list = (List)target;
                list.add(body);
                return;
            }
            case 0:
            {
                MyLibraryItemDownloader downloader = (MyLibraryItemDownloader)target;
                downloader.pendingDownload.remoteId = body;
                return;
            }
        }
    }
}
