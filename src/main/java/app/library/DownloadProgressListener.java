/*
 * On each report, stores this part's done and total byte counts, then sets the item's progress
 * from the owner's computeProgress over all parts.
 */
package app.library;

import app.download.DownloadJob;

public final class DownloadProgressListener implements DownloadJob.ProgressListener {
    public final MyLibraryItemDownloader.DownloadTask state;
    public DownloadProgressListener(MyLibraryItemDownloader.DownloadTask state) { this.state = state; }

    @Override public void onProgress(long done, long total) {
        MyLibraryItemDownloader.DownloadTask state = this.state;
        state.bytesDone = done;
        state.bytesTotal = total;
        MyLibraryItemDownloader owner = state.owner;

        owner.pendingDownload.setDownloadProgress(owner.computeProgress(), false);
    }
}
