package startup;

import enums.EntryList;

import support.EnumSupport;

public enum StartupState {
    Loading,
    Authorization,
    GDPR,
    Closed;

    /**
     * Built once from values(), so getEntries always returns this same list.
     */
    private static final EntryList<StartupState> $ENTRIES = EnumSupport.entriesOf(values());

    public static EntryList<StartupState> getEntries() {
        return $ENTRIES;
    }
}
