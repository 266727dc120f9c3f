package app.library;

import android.text.TextUtils;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.ServiceManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import bus.EventBus;
import mylibrary.MyLibraryItemDbAdapter;

/**
 * The library: the issues kept on the device, read from the database once and then held in
 * memory (cache) until dropped. Changes are announced on the event bus; every event it posts is
 * an {@link Event}.
 */
public final class CleanupManager {
    /** Guards replacing the cached item list. */
    public static final Object lock = new Object();

    /** Readers of the item list take the read lock; changes take the write lock. */
    public static final ReentrantReadWriteLock itemsLock = new ReentrantReadWriteLock();

    /** Set while a cleanup of old issues runs; cleared when it ends or fails. */
    public static volatile boolean busy;

    /** Any change of the library. */
    public static class Event {
    }

    /** The list of items changed as a whole (loaded, saved, cleaned up). */
    public static final class ItemsChangedEvent extends Event {
    }

    /** The library's download settings changed (downloads on Wi-Fi only or not). */
    public static final class ChangedEvent extends Event {
    }

    /** One item was added or saved. */
    public static final class ItemEvent extends Event {
        public final MyLibraryItem item;

        public ItemEvent(MyLibraryItem item) {
            this.item = item;
        }
    }

    /** A cleanup run started (busy) or ended. */
    public static final class StatusEvent extends Event {
        public final boolean busy;

        public StatusEvent(boolean busy) {
            this.busy = busy;
        }
    }

    /** An issue was removed from the library. */
    public static final class NewspaperRemovedEvent extends Event {
        public final MyLibraryItem item;

        public NewspaperRemovedEvent(MyLibraryItem item) {
            this.item = item;
        }
    }

    private final ServiceManager serviceManager;

    /** The items as last read; null until read, or after being dropped to be read again. */
    public ArrayList<MyLibraryItem> cache;

    public CleanupManager(ServiceManager serviceManager) {
        this.serviceManager = serviceManager;
    }

    /** Reads the items from the database. */
    /** The services whose auto-delivery the background delivery syncs (DQSyncWorker). */
    public ServiceManager getServiceStore() {
        return serviceManager;
    }

    /** The auto-delivery of one service into this library (see AccountService.syncService). */
    public void syncService(Service service, ArrayList<MyLibraryItem> added, ArrayList<MyLibraryItem> kept, boolean notify) {
        app.delivery.AccountService.syncService(this, service, added, kept, notify);
    }

    public ArrayList<MyLibraryItem> collectItems() {
        return MyLibraryItemDbAdapter.loadAll();
    }

    /** The library's items, read from the database the first time they are asked for. */
    public ArrayList<MyLibraryItem> getItems() {
        synchronized (lock) {
            if (cache == null) {
                itemsLock.writeLock().lock();
                try {
                    cache = collectItems();
                } finally {
                    itemsLock.writeLock().unlock();
                }
            }
            return cache;
        }
    }

    /** The items shown in the library: all but the hidden ones. */
    public ArrayList<MyLibraryItem> getLibraryItems() {
        ArrayList<MyLibraryItem> result = new ArrayList<>();
        for (MyLibraryItem item : getItemsSnapshot()) {
            if (!item.isHidden) {
                result.add(item);
            }
        }
        return result;
    }

    /** A copy of the item list, safe to walk while the library changes. */
    public ArrayList<MyLibraryItem> getItemsSnapshot() {
        ArrayList<MyLibraryItem> items = getItems();
        itemsLock.readLock().lock();
        try {
            return new ArrayList<>(items);
        } finally {
            itemsLock.readLock().unlock();
        }
    }

    /** The item with this issue id (e.g. "doc_id_42" for a document), or null. */
    public MyLibraryItem findById(String issueId) {
        if (issueId == null) {
            return null;
        }
        for (MyLibraryItem item : getItemsSnapshot()) {
            if (issueId.equals(item.getIssueId())) {
                return item;
            }
        }
        return null;
    }

    public MyLibraryItem findItemById(String issueId) {
        return findById(issueId);
    }

    /** The item created at this time (download requests name items by it), or null. */
    public MyLibraryItem findItem(long createdTime) {
        for (MyLibraryItem item : getItemsSnapshot()) {
            if (item.createdTime == createdTime) {
                return item;
            }
        }
        return null;
    }

    /** The item stored in this library row (the download service's start requests name items by it), or null. */
    public MyLibraryItem findByRowId(long rowId) {
        for (MyLibraryItem item : getItemsSnapshot()) {
            if (item.rowId == rowId) {
                return item;
            }
        }
        return null;
    }

    /**
     * The library item of an issue the server has just given access to (an order's answer names it
     * by its issue id): the stored one, else a new one, saved to the library and announced.
     */
    public MyLibraryItem addIssue(String issueId, String title, Service service) {
        MyLibraryItem item = findById(issueId);
        if (item == null) {
            item = new MyLibraryItem();
            item.issueId = issueId;
            item.title = title;
            item.serviceName = service != null ? service.name : null;
            app.storage.ItemIdGenerator.generate(item);
            save(item, true);
        }
        return item;
    }

    /**
     * The issue of publication cid on the given day, or null. A null date matches the latest
     * issue of the publication in the library.
     */
    public MyLibraryItem findIssue(String cid, Date date) {
        if (cid == null) {
            return null;
        }
        MyLibraryItem found = null;
        for (MyLibraryItem item : getItemsSnapshot()) {
            if (!cid.equals(item.getCid())) {
                continue;
            }
            Date issueDate = item.getIssueDate();
            if (date == null) {
                if (found == null || (issueDate != null && found.getIssueDate() != null && issueDate.after(found.getIssueDate()))) {
                    found = item;
                }
            } else if (issueDate != null && sameDay(issueDate, date)) {
                return item;
            }
        }
        return found;
    }

    public MyLibraryItem findItem(String cid, Date date) {
        return findIssue(cid, date);
    }

    public MyLibraryItem findLibraryItem(String cid, Date date) {
        return findIssue(cid, date);
    }

    private static boolean sameDay(Date a, Date b) {
        java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyyMMdd", java.util.Locale.US);
        return format.format(a).equals(format.format(b));
    }

    /** The service of this name, or null (also for a null or empty name). */
    public Service getService(String name) {
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        for (Service service : serviceManager.getServices()) {
            if (name.equals(service.name)) {
                return service;
            }
        }
        return null;
    }

    /** Stores the item and adds it to the library when new; notify announces it on the bus. */
    public void save(MyLibraryItem item, boolean notify) {
        MyLibraryItemDbAdapter.save(item);
        ArrayList<MyLibraryItem> items = getItems();
        itemsLock.writeLock().lock();
        try {
            if (!items.contains(item)) {
                items.add(item);
            }
        } finally {
            itemsLock.writeLock().unlock();
        }
        EventBus.instance.post(new ItemEvent(item));
        if (notify) {
            notifyListeners(this);
        }
    }

    /** save, under the name the books library's sync adds its new items by. */
    public void addItem(MyLibraryItem item, boolean notify) {
        save(item, notify);
    }

    /** The library's items of the content id (a book's cid). */
    public List<MyLibraryItem> findItemsByCid(String cid) {
        ArrayList<MyLibraryItem> found = new ArrayList<>();
        for (MyLibraryItem item : getItemsSnapshot()) {
            if (TextUtils.equals(cid, item.getCid())) {
                found.add(item);
            }
        }
        return found;
    }

    /** Takes the item out of the library and deletes it with its files. */
    public void remove(MyLibraryItem item, boolean notify) {
        ArrayList<MyLibraryItem> items = getItems();
        itemsLock.writeLock().lock();
        try {
            items.remove(item);
        } finally {
            itemsLock.writeLock().unlock();
        }
        item.delete();
        EventBus.instance.post(new NewspaperRemovedEvent(item));
        if (notify) {
            notifyListeners(this);
        }
    }

    public void removeItem(MyLibraryItem item, boolean notify) {
        remove(item, notify);
    }

    /**
     * Deletes the service's issues that are neither kept from cleanup (locked) nor downloading,
     * and whose time is over (expired).
     */
    public void cleanup(Service service) {
        String name = service.name;
        for (MyLibraryItem item : getItemsSnapshot()) {
            if (TextUtils.equals(name, item.getServiceName()) && item.isExpired && !item.isLocked && !item.isProcessing()) {
                remove(item, false);
            }
        }
        notifyListeners(this);
    }

    /** Stores every item of the list. */
    public static void saveItems(List<MyLibraryItem> items) {
        for (MyLibraryItem item : items) {
            MyLibraryItemDbAdapter.save(item);
        }
    }

    /** Announces that the library's item list changed. */
    public static void notifyListeners(CleanupManager manager) {
        EventBus.instance.post(new ItemsChangedEvent());
    }
}
