package app.newspaper.listeners;

import q0.c3_2;

public enum PopupMode {
    POPUP,
    BARRIER;

    public static iw.a_2<PopupMode> getEntries() {
        return $ENTRIES;
    }

    /**
     * Built once from values(), so entries follow declaration order.
     */
    private static final iw.a_2 $ENTRIES = c3_2.b(values());
}
