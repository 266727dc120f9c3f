/*
 * Defines the download task for a document item's PDF. The file is "pdf" under the item's base
 * directory, and prepare clears the item's stored PDF ranges before the download.
 */
package app.download2;

import java.io.File;

import app.library.MyLibraryItemDownloader;

public final class PdfCacheEntry extends MyLibraryItemDownloader.DownloadTask
{
    public final DocumentItemDownloader downloader;
    
    public PdfCacheEntry(final DocumentItemDownloader downloader) {
        // The qualified superclass call ties this inner-class task to its outer downloader and
        // passes the four arguments through unchanged.
        downloader.super(128, false, 1, 60);
        this.downloader = downloader;
    }
    
    @Override
    public final File getFile() {
        return new File(this.downloader.item.getBaseDir(true), "pdf");
    }
    
    @Override
    public final void prepare() {
        this.downloader.item.deletePdfRanges();
    }
}
