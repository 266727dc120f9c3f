/*
 * Runs as a bound Android service that keeps library downloads in step with its clients, app
 * events, connectivity and storage. Clients talk to it through a Messenger whose handler registers
 * reply messengers and turns start and stop messages into DownloadRequests. onCreate subscribes to
 * the event bus and connectivity, registers a storage listener and makes a first start-or-stop
 * decision; onDestroy stops all items and undoes those registrations. Starting goes to
 * StartDownloadTask and stopping to processRequest, both on TaskExecutor.DEFAULT, and each request
 * covers either all items or one.
 */
package com.evsanor.pressreader.android.core.downloading;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;

import app.download.DeliveryQueue;
import download.DownloadErrorConsumer;
import download.DownloadItemErrorConsumer;
import app.download.DownloadItemHolder;
import app.download.DownloadNotificationHelper;
import app.download.ItemNotificationConsumer;
import download.StorageStateListener;

import app.di2.AppContainer;

import bookmarks.DownloadEventConsumer;

import bus.EventBus;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import app.books.ui.DownloadServiceConsumer;

import app.dialogs.NetworkUtils;
import app.dialogs.TaskExecutor;
import app.dialogs.StorageUtils;

import app.library.CleanupManager;
import app.library.MyLibraryItem;
import app.library2.LibraryBookItem;

import logging.Logger;

public class DownloadService extends Service {
    public static final int NONE = 0;
    public StorageStateListener connectionListener;
    public DeliveryQueue queueManager;
    public io.reactivex.disposables.CompositeDisposable subscriptions;
    /**
     * Reply messengers added by message 1 and removed by message 2; guarded by synchronizing on
     * the list itself.
     */
    public final ArrayList<Messenger> clients = new ArrayList<>();
    public final Messenger messenger = new Messenger(new IncomingHandler());
    public final DownloadNotificationHelper foregroundNotifier = new DownloadNotificationHelper();

    public final class IncomingHandler extends Handler {
        @Override
        public final void handleMessage(Message message) {
            // arg1 is an int widened to long, so ids outside the int range can't be sent. What 3
            // starts the item through StartDownloadTask, which finds it by row id, with metered
            // use not allowed; what 4 stops it through processRequest, which matches created time.
            switch (message.what) {
                case 1:
                    synchronized (DownloadService.this.clients) {
                        DownloadService.this.clients.add(message.replyTo);
                    }
                    return;
                case 2:
                    synchronized (DownloadService.this.clients) {
                        DownloadService.this.clients.remove(message.replyTo);
                    }
                    return;
                case 3:
                    long itemId = (long) message.arg1;
                    TaskExecutor.DEFAULT.submit(new StartDownloadTask(DownloadService.this, new DownloadRequest(itemId, false), false));
                    return;
                case 4:
                    long j = (long) message.arg1;
                    DownloadService.this.processRequest(new DownloadRequest(j, false));
                    return;
                default:
                    super.handleMessage(message);
                    return;
            }
        }
    }

    /**
     * When allItems is true itemId is not read; the all-item requests here pass Integer.MIN_VALUE
     * for it.
     */
    public static final class DownloadRequest {
        public final boolean allItems;
        public final long itemId;

        public DownloadRequest(long j, boolean z) {
            this.itemId = j;
            this.allItems = z;
        }
    }

    @Override
    public final IBinder onBind(Intent intent) {
        return this.messenger.getBinder();
    }

    @Override
    public final void onCreate() {
        Logger.Channel logger = Logger.DEFAULT;
        logger.tag("DownloadService");
        logger.debug("onCreate");
        this.queueManager = new DeliveryQueue();
        this.subscriptions = new io.reactivex.disposables.CompositeDisposable();
        EventBus eventBus = EventBus.instance;
        // Each subscription is added to subscriptions so onDestroy can clear it; event handling is
        // moved to the main thread.
        this.subscriptions.add(eventBus.ofType(CleanupManager.ItemsChangedEvent.class).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new DownloadEventConsumer(5, this), new DownloadErrorConsumer(0)));
        this.subscriptions.add(eventBus.ofType(DownloadItemHolder.class).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new ItemNotificationConsumer(0, this), new DownloadItemErrorConsumer()));
        this.subscriptions.add(NetworkUtils.observeConnectivity(new DownloadServiceConsumer(2, this)));
        StorageStateListener storageListener = new StorageStateListener(this);
        // The listener goes into a static list, so onDestroy must remove it or the list keeps
        // referring to this service.
        StorageUtils.storageListeners.add(storageListener);
        this.connectionListener = storageListener;
        // Decides once at creation, from current connectivity, whether to start or stop downloads.
        startDownloads(NetworkUtils.isConnected());
    }

    @Override
    public final void onDestroy() {
        // Stops every item before the subscriptions are cleared; the stop itself runs later on the
        // executor.
        processRequest(new DownloadRequest(-2147483648L, true));
        this.subscriptions.clear();
        StorageUtils.storageListeners.remove(this.connectionListener);
        super.onDestroy();
    }

    /**
     * z is whether the network is connected. All items start, with metered use allowed, only when
     * connected and either the internal-memory preference is on or external storage is both
     * readable and writable; every other case stops all items.
     */
    public final void startDownloads(boolean z) {
        if (!z) {
            processRequest(new DownloadRequest(-2147483648L, true));
        } else if (AppContainer.getInstance().getLanguageConfig().preferences.getBoolean("PressReader.UseInternalMemory", false) || (StorageUtils.externalReadable && StorageUtils.externalWritable)) {
            DownloadRequest downloadRequest = new DownloadRequest(-2147483648L, true);
            TaskExecutor.DEFAULT.submit(new StartDownloadTask(this, downloadRequest, true));
        } else {
            processRequest(new DownloadRequest(-2147483648L, true));
        }
    }

    public final void processRequest(DownloadRequest downloadRequest) {
        final DownloadRequest downloadRequest2 = downloadRequest;
        TaskExecutor.DEFAULT.submit(new TaskExecutor.CancellableTask() {
            @Override
            public final void run() {
                // For each snapshot item canDownloadItem picks the action: true marks an
                // unselected item as downloading and leaves a selected one alone, false cancels
                // it. The notification is refreshed once after the loop.
                if (downloadRequest2.allItems) {
                    for (MyLibraryItem myLibraryItem : (ArrayList<MyLibraryItem>) AppContainer.getInstance().getAccountService().getItemsSnapshot()) {
                        if (DownloadService.canDownloadItem(DownloadService.this, myLibraryItem)) {
                            if (!myLibraryItem.isSelected) {
                                myLibraryItem.markDownloading();
                            }
                        } else {
                            myLibraryItem.cancelDownload();
                        }
                    }
                    DownloadService.this.foregroundNotifier.updateDownloadNotification(DownloadService.this.getBaseContext());
                    return;
                }
                CleanupManager accountService = AppContainer.getInstance().getAccountService();
                long j = downloadRequest2.itemId;
                ReentrantReadWriteLock lock = CleanupManager.itemsLock;
                // The read lock guards the item list during the scan by created time and is
                // released in finally even if iteration throws.
                lock.readLock().lock();
                MyLibraryItem item = null;
                try {
                    Iterator it = accountService.getItems().iterator();
                    while (it.hasNext()) {
                        MyLibraryItem candidate = (MyLibraryItem) it.next();
                        if (candidate.getCreatedTime().longValue() == j) {
                            item = candidate;
                            break;
                        }
                    }
                } finally {
                    lock.readLock().unlock();
                }
                // A missing item only skips the cancel; the queue removal below still runs with
                // the requested id.
                if (item != null && DownloadService.canDownloadItem(DownloadService.this, item)) {
                    item.cancelDownload();
                }
                // Books are removed by cid and other items by id; a null item is no
                // LibraryBookItem, so it goes to removeItem.
                if (item instanceof LibraryBookItem) {
                    DownloadService.this.queueManager.removeBook(item.getCid());
                } else {
                    DownloadService.this.queueManager.removeItem(j);
                }
                DownloadService.this.foregroundNotifier.updateDownloadNotification(DownloadService.this.getBaseContext());
            }
        });
    }

    /**
     * False only when the wifi-only setting is on and wifi is not connected.
     */
    public static boolean isDownloadAllowed() {
        return !AppContainer.getInstance().getLanguageConfig().isWifiOnly() || NetworkUtils.isWifiConnected();
    }

    public static boolean canDownloadItem(DownloadService downloadService, MyLibraryItem myLibraryItem) {
        // True only when the network is down or downloads aren't allowed, the item isn't fully
        // downloaded and it is unpacked; the service argument is not read.
        return (!NetworkUtils.isConnected() || !isDownloadAllowed()) && !myLibraryItem.isFullyDownloaded() && myLibraryItem.isUnpacked();
    }
}
