package android.support.v4.media.session;

/**
 * The app's own string-concatenation helper that R8 placed in this package (not part of the
 * support library): appends a number and a suffix to the builder and returns the text.
 */
public final class g_2 {
    private g_2() {
    }

    /** e.g. a(new StringBuilder("queue/"), 42, ".xml") gives "queue/42.xml". */
    public static String a(StringBuilder sb, long value, String suffix) {
        sb.append(value);
        sb.append(suffix);
        return sb.toString();
    }
}
