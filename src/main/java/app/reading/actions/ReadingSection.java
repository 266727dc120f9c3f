/*
 * Lists the nine reading sections and exposes them as a Kotlin EnumEntries list, built once from
 * values() in declaration order.
 */
package app.reading.actions;

import kotlin.enums.EnumEntriesKt;

public enum ReadingSection {
    SmartFlow,
    Search,
    TopNews,
    Bookmarks,
    Similar,
    None,
    Category,
    TextView,
    Document;

    private static final kotlin.enums.EnumEntries<ReadingSection> entries = EnumEntriesKt.enumEntries(values());

    public static kotlin.enums.EnumEntries<ReadingSection> getEntries() {
        return entries;
    }
}
