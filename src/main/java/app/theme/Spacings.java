/*
 * Fixed spacing sizes, as nine float fields rising from 0 to 32 in steps of 2, 4 or 8. The
 * constructor takes no arguments, so every instance holds the same values. equals, hashCode and
 * toString each walk all nine fields in declaration order, so a new field must be added to all
 * three.
 */
package app.theme;

import w2.f_2;

import y.h0_2;

public final class Spacings {
    public final float none;
    public final float tiny;
    public final float xTiny;
    public final float small;
    public final float xSmall;
    public final float medium;
    public final float xMedium;
    public final float xxMedium;
    public final float large;

    public Spacings() {
        none = 0;
        tiny = 2;
        xTiny = 4;
        small = 8;
        xSmall = 12;
        medium = 16;
        xMedium = 20;
        xxMedium = 24;
        large = 32;
    }

    /**
     * Checks identity, then type, then each field in declaration order, and returns false at the
     * first mismatch.
     */
    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Spacings)) {
            return false;
        }
        Spacings other = (Spacings) o;
        if (!f_2.b(none, other.none)) {
            return false;
        }
        if (!f_2.b(tiny, other.tiny)) {
            return false;
        }
        if (!f_2.b(xTiny, other.xTiny)) {
            return false;
        }
        if (!f_2.b(small, other.small)) {
            return false;
        }
        if (!f_2.b(xSmall, other.xSmall)) {
            return false;
        }
        if (!f_2.b(medium, other.medium)) {
            return false;
        }
        if (!f_2.b(xMedium, other.xMedium)) {
            return false;
        }
        if (!f_2.b(xxMedium, other.xxMedium)) {
            return false;
        }
        if (!f_2.b(large, other.large)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The hash starts from none's Float.hashCode times 31 and feeds the seven middle fields
        // through h0_2.a with 31, in the same order as equals. Large's hash is added last with no
        // further multiply.
        int hash = Float.hashCode(none) * 31;
        hash = h0_2.a(tiny, hash, 31);
        hash = h0_2.a(xTiny, hash, 31);
        hash = h0_2.a(small, hash, 31);
        hash = h0_2.a(xSmall, hash, 31);
        hash = h0_2.a(medium, hash, 31);
        hash = h0_2.a(xMedium, hash, 31);
        hash = h0_2.a(xxMedium, hash, 31);
        return Float.hashCode(large) + hash;
    }

    @Override
    public final String toString() {
        return "Spacings(none=" + f_2.c(none) + ", tiny=" + f_2.c(tiny) + ", xTiny=" + f_2.c(xTiny) + ", small="
                + f_2.c(small) + ", xSmall=" + f_2.c(xSmall) + ", medium=" + f_2.c(medium) + ", xMedium="
                + f_2.c(xMedium) + ", xxMedium=" + f_2.c(xxMedium) + ", large=" + f_2.c(large) + ")";
    }
}
