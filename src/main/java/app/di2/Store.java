/*
 * Two-value enum whose entries list is built once from values() and returned by getEntries.
 */
package app.di2;

import kotlin.enums.EnumEntriesKt;
import kotlin.enums.EnumEntries;

public enum Store {
    PressReader,
    Appsflyer;

    private static final EnumEntries<Store> entries = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<Store> getEntries() {
        return entries;
    }
}
