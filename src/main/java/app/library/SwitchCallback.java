/*
 * RxJava consumer of Throwables with two targets, chosen at construction. With source 0 it clears
 * the downloader's cidDownload reference. Otherwise it calls c on the handle target.
 */
package app.library;

final class SwitchCallback implements io.reactivex.functions.Consumer
{
    private final int source;
    
    private final Object target;
    
    SwitchCallback(int source, Object target) {
        this.source = source;
        this.target = target;
    }
    
    // source selects what the target is: 0 for a downloader, otherwise a handle to release
    public void accept(Object localObject)
    {
        switch (source)
        {
            default:
            {
                et.d_2 handle = (et.d_2)target;
                Throwable careful = (Throwable)localObject;
    			handle.c();
    			return;
            }
            case 0:
            {
                MyLibraryItemDownloader d = (MyLibraryItemDownloader)target;
                Throwable err = (Throwable)localObject;
    			// This is the same reset that DownloadCallbackA performs on success, so the slot
    			// is also empty after an error.
    			d.cidDownload.set(null);
    			return;
            }
        }
    }
}
