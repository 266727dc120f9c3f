/*
 * Handles the end of one part of an item's download. A successful part whose file fails validation
 * is deleted, reset and resubmitted once. A valid part ORs its priority bit into the item's state
 * flags, refreshes progress and posts an IssueEvent. Afterwards every part is scanned: if all are
 * paused but not all finished, a bad-connection message is shown and the item is marked
 * downloading.
 */
package app.library;

import com.hola.ipad.stdviewer.R;

import java.io.File;
import java.util.ArrayList;

import bus.EventBus;
import app.di2.AppContainer;
import app.download.DownloadJob;
import events.IssueEvent;
import logging.Logger;

public final class DownloadCompleteCallback implements DownloadJob.CompletionListener {
    public final MyLibraryItemDownloader.DownloadTask state;
    public DownloadCompleteCallback(MyLibraryItemDownloader.DownloadTask state) { this.state = state; }
    @Override public void onComplete(File result, boolean success) {
        MyLibraryItemDownloader.DownloadTask st = this.state;
        // Every completion marks the part paused; it counts as finished only on success.
        st.paused = true;
        st.finished = success;
        if (success) {
            DownloadJob job;

            // Only cacheable parts are validated, and index parts only when their file exists. A
            // missing index file skips the check and is treated as valid.
            if (st.cacheable && (!(st instanceof MyLibraryItemDownloader.IndexTask) || result.exists())
                    && !st.owner.pendingDownload.isFileValid(result)) {

                result.delete();
                st.bytesDone = 0L;
                st.finished = false;

                // cancelled serves as the retry marker. The first invalid file is resubmitted; a
                // second one falls through to the scan with finished false.
                if (!st.cancelled) {
                    st.cancelled = true;
                    job = st.jobRef.get();

                    if (job != null) {
                        st.owner.downloadManager.submit(job);
                        // Returning here skips the all-parts scan while the part runs again.
                        return;
                    }
                }
            } else {
                {
                    MyLibraryItemDownloader model = st.owner;
                    int flag = st.priority;
                    // This task's priority bit is ORed into the item's state flags (at once: other parts
                    // end on other threads) before they are published and progress is refreshed.
                    model.pendingDownload.stateFlags.getAndAccumulate(flag, (a, b) -> a | b);
                    model.pendingDownload.updateStateFlags();
                    model.pendingDownload.setDownloadProgress(model.computeProgress(), false);
                }

                // The finished job reference is dropped before the part is prepared again.
                st.jobRef.set(null);
                st.prepare();

                try {
                    IssueEvent event = new IssueEvent(st.owner.pendingDownload, st.priority, null);
                    EventBus.instance.post(event);
                } catch (Throwable t) {
                    Logger.log(t);
                    AppContainer.getInstance().analyticsSession.report(t);
                }
            }
        }

        MyLibraryItemDownloader model = st.owner;
        boolean allPaused = true;
        boolean allFinished = true;

        ArrayList tasks = (ArrayList) model.snapshotDownloads();
        for (Object obj : tasks) {
            MyLibraryItemDownloader.DownloadTask task = (MyLibraryItemDownloader.DownloadTask) obj;
            allPaused &= task.paused;
            allFinished &= task.finished;
        }

        // For example, with three parts all paused and one of them unfinished, the message is
        // shown.
        if (allPaused && !allFinished) {
            DownloadJob.showMessage(R.string.dlg_bad_connection);
            model.pendingDownload.markDownloading();
        }
    }
}
