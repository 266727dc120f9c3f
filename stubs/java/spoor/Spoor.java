// Stand-in for the Spoor event-tracking client (an outside analytics service the app reports
// barrier, page-view and call-to-action events to; not served here, and it would need its
// collector on the network). Tracked events are kept in memory only, as the JSON the client sends.
package spoor;

import app.newspaper.listeners.SpoorEvent;
import com.google.gson.Gson;
import java.util.ArrayList;
import java.util.List;

public final class Spoor {
    /** The client the app reports to; set up when the class loads, as the client is at start. */
    public static Spoor instance = new Spoor();

    private String spoorId;
    private String userId;
    private String serviceName;

    /** Events tracked so far, in order, as JSON. */
    public final List<String> events = new ArrayList<>();

    public String getSpoorId() {
        return spoorId;
    }

    public void setSpoorId(String spoorId) {
        this.spoorId = spoorId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public synchronized void track(SpoorEvent event) {
        events.add(new Gson().toJson(event));
    }
}
