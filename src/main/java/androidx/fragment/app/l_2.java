package androidx.fragment.app;

import logging.Logger;

/**
 * The app's own log-line helper that R8 placed in this package (not part of the fragment library):
 * tags the next line of the log and starts its text.
 */
public final class l_2 {
    private l_2() {
    }

    /** Tags the log's next line with tag and returns a builder holding text. */
    public static StringBuilder b(Logger log, String tag, String text) {
        Logger.setTag(tag);
        return new StringBuilder(text);
    }
}
