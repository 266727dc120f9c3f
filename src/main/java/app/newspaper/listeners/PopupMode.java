/*
 * Two popup modes, with a cached Kotlin EnumEntries list of values() in declaration order that
 * getEntries returns.
 */
package app.newspaper.listeners;

import kotlin.enums.EnumEntriesKt;

public enum PopupMode {
    POPUP,
    BARRIER;

    public static kotlin.enums.EnumEntries<PopupMode> getEntries() {
        return $ENTRIES;
    }

    private static final kotlin.enums.EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
