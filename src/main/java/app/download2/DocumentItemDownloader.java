/*
 * Queues and starts the PDF download for one document item. startDownload first checks that the
 * item should download. Then, holding the task list's lock, it may start the widget download and
 * cid fetch, add the first page's URL to the PdfCacheEntry, register or cancel that entry, and
 * start every listed task. One PdfCacheEntry is created per downloader and reused on every call.
 */
package app.download2;

import java.util.ArrayList;
import java.util.List;

import app.dialogs.NetworkUtils;
import app.dialogs.TaskExecutor;
import app.layout.LayoutInfo;
import app.library.MyLibraryItemDownloader;
import app.logging.Logger;
import session.SessionInfo;

public final class DocumentItemDownloader extends MyLibraryItemDownloader
{
    public final PdfCacheEntry pdfEntry;
    public final DocumentItem item;
    
    public DocumentItemDownloader(final DocumentItem item, final TaskExecutor taskExecutor) {
        super(item, taskExecutor);
        this.pdfEntry = new PdfCacheEntry(this);
        this.item = item;
    }
    
    @Override
    public final void startDownload() {
        final Logger.Tree tree = Logger.tree;
        tree.tag("DocumentItemDownloader");
        tree.info("start " + this.item);
        // Returns without queuing for free issues, and for unselected items while
        // isMobileDataRestricted() is true.
        if (this.item.isFreeIssue) {
            return;
        }
        if (!this.item.isSelected && NetworkUtils.isMobileDataRestricted()) {
            return;
        }
        if (SessionInfo.getInstance().getSmartFlowConfig() == null) {
            tree.tag("DocumentItemDownloader");
            tree.warn("smartFlowConfig is null");
            return;
        }
        // The downloader's task list is locked so that queuing, adding and starting tasks happen
        // together.
        synchronized (this.getCompletedDownloads()) {
            // The widget download and cid fetch run only while flag 0x4 is clear.
            if ((this.getFlags() & 0x4) == 0x0) {
                this.startWidgetDownload();
                this.fetchCid();
            }
            final String baseUrl = SessionInfo.getInstance().getSmartFlowConfig().baseUrl;
            final List<LayoutInfo.PageInfo.Page> pages = this.item.getPageInfo().pages;
            LayoutInfo.PageInfo.Page firstPage;
            String pageUrl;
            // Only the first page is used; a null or empty page list, or a null first page, adds
            // no job. For example, baseUrl "b/" and page url "p1" add the job "b/p1".
            if (pages != null && !pages.isEmpty() && (firstPage = pages.get(0)) != null) {
                pageUrl = firstPage.url;
            }
            else {
                pageUrl = null;
            }
            if (pageUrl != null) {
                this.pdfEntry.jobs.add(baseUrl + pageUrl);
            }
            // When flag 0x80 is set, the PDF task is cancelled instead of registered; the contains
            // check keeps repeated calls from adding the entry twice.
            if ((this.getFlags() & 0x80) == 0x0) {
                if (!this.getCompletedDownloads().contains(this.pdfEntry)) {
                    this.getCompletedDownloads().add(this.pdfEntry);
                }
            }
            else {
                this.cancelTask(this.pdfEntry);
            }
            // Starts every task in the downloader's list.
            for (final MyLibraryItemDownloader.DownloadTask downloadTask : (ArrayList<MyLibraryItemDownloader.DownloadTask>)this.getCompletedDownloads()) {
                downloadTask.start();
            }
        }
    }
}
