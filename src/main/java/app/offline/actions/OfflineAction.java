package app.offline.actions;

/** An action taken while offline, kept in the offline_actions table until it can be sent. */
public class OfflineAction {
    /** The kind of action (the table's action_type). */
    public final int type;
    /** The service the action belongs to (the table's service_id). */
    public final long serviceId;

    public OfflineAction(int type, long serviceId) {
        this.type = type;
        this.serviceId = serviceId;
    }
}
