package com.google.android.gms.internal.ads;

/**
 * The app initializer's check that the container it fills is there (R8 merged the null check
 * into this class, as it did the graph's checks into iv0).
 */
public final class un_2 {
    private un_2() {
    }

    /** The container must exist before the feature graphs are built from it. */
    public static void c(Object container) {
        if (container == null) {
            throw new NullPointerException("The app container cannot be null");
        }
    }
}
