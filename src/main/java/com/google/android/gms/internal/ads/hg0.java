package com.google.android.gms.internal.ads;

/**
 * The app's own helper (R8 put it in this package): the starting capacity of a hash map that is
 * to hold the given number of entries without growing.
 */
public final class hg0 {
    private hg0() {
    }

    public static int a(int expectedSize) {
        if (expectedSize < 3) {
            return expectedSize + 1;
        }
        if (expectedSize < (1 << 30)) {
            return (int) (expectedSize / 0.75f + 1.0f);
        }
        return Integer.MAX_VALUE;
    }
}
