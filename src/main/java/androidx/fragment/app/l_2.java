package androidx.fragment.app;

/**
 * The app's own log-line helper that R8 placed in this package (not part of the fragment library):
 * tags the next line of the log and starts its text.
 */
public final class l_2 {
    private l_2() {
    }

    /** Tags the next line of the log (log is the app's logger) with tag; returns a builder holding text. */
    public static StringBuilder b(Object log, String tag, String text) {
        timber.log.Timber.tag(tag);
        return new StringBuilder(text);
    }
}
