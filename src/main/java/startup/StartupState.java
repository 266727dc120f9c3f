/*
 * Names four startup states; getEntries returns one EnumEntries list, built from values() when the
 * enum loads.
 */
package startup;

import kotlin.enums.EnumEntries;

import kotlin.enums.EnumEntriesKt;

public enum StartupState {
    Loading,
    Authorization,
    GDPR,
    Closed;

    private static final EnumEntries<StartupState> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<StartupState> getEntries() {
        return $ENTRIES;
    }
}
