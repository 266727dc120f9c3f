package app.reading.actions;

import q0.c3_2;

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

    /**
     * Built once from values() when the enum is initialised; getEntries always returns this same
     * instance.
     */
    private static final iw.a_2<ReadingSection> entries = c3_2.b(values());

    public static iw.a_2<ReadingSection> getEntries() {
        return entries;
    }
}
