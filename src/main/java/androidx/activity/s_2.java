package androidx.activity;

/** The app's string joins that R8 outlined into this package (no such class in the activity library). */
public final class s_2 {
    private s_2() {
    }

    /** prefix followed by value, e.g. ("v1/pagesets/", id). */
    public static String a(String prefix, String value) {
        return prefix + value;
    }
}
