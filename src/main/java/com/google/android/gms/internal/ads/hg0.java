package com.google.android.gms.internal.ads;

/**
 * The initial capacity of the hand-wired graphs' maps (R8 merged the helper into this class):
 * large enough that expectedSize entries fit without a rehash at the default load factor.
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
