package app.catalog3;

import java.text.SimpleDateFormat;
import java.util.HashSet;
import java.util.Locale;

import app.mylibrary.MyLibraryController;

public final class FilterSelection {
    /**
     * Each instance has its own formatter.
     */
    public final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd", Locale.US);
    public MyLibraryController current;
    public HashSet<String> keys = new HashSet<>();
    /**
     * The previous controller is released only when it is replaced by a different one, including
     * null. Setting the same controller again keeps it.
     */
    public void setCurrent(MyLibraryController controller) {
        MyLibraryController prev = this.current;
        if (prev != null && prev != controller)
            prev.release();
        this.current = controller;
    }

    /** The current controller, under the name the issue screens read it by. */
    public MyLibraryController getController() {
        return current;
    }

    /** The keys (cid and yyyyMMdd date) of the issues waiting to download. */
    public HashSet<String> getPendingKeys() {
        return keys;
    }
}
