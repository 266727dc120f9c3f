package com.google.android.gms.internal.play_billing;

/**
 * Size helper of the billing library's message encoding that the release build kept beside the
 * app's mappers (PageSetListMapper.sum): the number of bytes a value takes as a varint.
 */
public final class j4_2 {
    private j4_2() {
    }

    public static int x(int value) {
        if ((value & -128) == 0) return 1;
        if ((value & -16384) == 0) return 2;
        if ((value & -2097152) == 0) return 3;
        if ((value & -268435456) == 0) return 4;
        return 5;
    }
}
