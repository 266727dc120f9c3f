package app.search2;

/**
 * One past search, as the search history lists it: the text that was searched.
 */
public final class HistoryEntry {
    public final String text;

    public HistoryEntry(String text) {
        this.text = text;
    }
}
