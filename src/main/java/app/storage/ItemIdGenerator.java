package app.storage;

import app.library.MyLibraryItem;

/**
 * Gives a library item made on the device (a document) its id before it is first saved: the
 * creation time in milliseconds, unique per item; saving replaces it with the library row's id.
 */
public final class ItemIdGenerator {
    private static long last;

    private ItemIdGenerator() {
    }

    public static synchronized long generate(final MyLibraryItem item) {
        long id = System.currentTimeMillis();
        if (id <= last) {
            id = last + 1;
        }
        last = id;
        if (item.createdTime == 0L) {
            item.createdTime = id;
        }
        return id;
    }
}
