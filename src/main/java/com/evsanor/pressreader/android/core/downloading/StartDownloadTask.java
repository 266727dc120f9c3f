/*
 * Carries out the start side of download requests off the main thread. For all items it orders the
 * library snapshot with DeliveryComparator and sets the state of each unfinished item; for one
 * item it finds it by row id, attaches a DownloadProgressListener and adds it to the service's
 * DeliveryQueue, or resets it through the service when its data directory is gone.
 */
package com.evsanor.pressreader.android.core.downloading;

import android.util.Log;

import download.DownloadProgressListener;

import app.di2.AppContainer;

import java.util.ArrayList;
import java.util.Collections;

import app.dialogs.TaskExecutor;

import app.library.MyLibraryItem;

import app.library2.LibraryBookItem;

import logging.Logger;

import app.mylibrary.DeliveryComparator;

public final class StartDownloadTask extends TaskExecutor.CancellableTask {
    /**
     * Passed to setDownloadActive in an all-items run; the service sets it true there and false
     * for a single-item message.
     */
    public final boolean allowMetered;
    public final DownloadService service;
    public final DownloadService.DownloadRequest request;

    public StartDownloadTask(DownloadService downloadService, DownloadService.DownloadRequest downloadRequest, boolean z) {
        this.service = downloadService;
        this.request = downloadRequest;
        this.allowMetered = z;
    }

    @Override
    public final void run() {
        Logger.Channel logger = Logger.DEFAULT;
        logger.tag("DownloadService");
        logger.debug("startDownloading " + (this.request.allItems ? "All items" : Long.valueOf(this.request.itemId)));
        if (this.request.allItems) {
            ArrayList arrayList = AppContainer.getInstance().getAccountService().getItemsSnapshot();
            Collections.sort(arrayList, new DeliveryComparator());
            for (MyLibraryItem myLibraryItem : (ArrayList<MyLibraryItem>) arrayList) {
                // Non-book items always qualify, while a book needs its libraryBookInfo. A null
                // entry also gives true here and is skipped by the null check next.
                boolean z = !(myLibraryItem instanceof LibraryBookItem) || ((LibraryBookItem) myLibraryItem).libraryBookInfo != null;
                if (!(myLibraryItem == null || myLibraryItem.isFullyDownloaded() || !z)) {
                    // When downloads aren't allowed an unselected item is only marked; otherwise
                    // an item with state bit 0x1000 set is stopped and any other is made active.
                    if (!DownloadService.isDownloadAllowed() && !myLibraryItem.isSelected) {
                        myLibraryItem.markDownloading();
                    } else if ((myLibraryItem.stateFlags.get() & 0x1000) != 0) {
                        myLibraryItem.stopDownload();
                    } else {
                        myLibraryItem.setDownloadActive(this.allowMetered);
                    }
                }
            }
            return;
        }
        MyLibraryItem item = AppContainer.getInstance().getAccountService().findByRowId(this.request.itemId);
        // Nothing happens when no item has this row id, or when downloads aren't allowed and the
        // item isn't selected.
        if (item != null && (DownloadService.isDownloadAllowed() || item.isSelected)) {
            DownloadService downloadService = this.service;
            item.setDownloadListener(new DownloadProgressListener(downloadService, item));
            // The listener is attached before this check. An item with a storage dir but no base
            // dir is not queued: processRequest gets its created time, the key that method
            // matches, and the item is marked downloading.
            if (item.storageDir != null && !item.getBaseDir(true).exists()) {
                Log.v("DownloadService", "No data dir found");
                long createdTime = item.getCreatedTime();
                DownloadService.DownloadRequest downloadRequest = new DownloadService.DownloadRequest(createdTime, false);
                downloadService.processRequest(downloadRequest);
                item.markDownloading();
                return;
            }
            downloadService.queueManager.addItem(item);
        }
    }
}
