package app.busevents;

/** Posted on the event bus when a saved page set changed (saved, renamed or removed). */
public final class BusEvent {
    public final String pageSetId;

    public BusEvent(String pageSetId) {
        this.pageSetId = pageSetId;
    }
}
