/*
 * Stand-in for the content server's analytics calls (not the real service): `v1/analytics/profiles`
 * gives the data set's custom analytics profiles of a key (a title's cid or an article category),
 * each with its events' URLs, which point back at this server (`track/<event>?...`); those calls are
 * kept in memory, in the order they came, as the profile's tracker made them.
 */
package contentserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.w3c.dom.Element;

final class AnalyticsCalls extends Calls {

    /** The tracking calls received, as "event?query". */
    final List<String> tracked = new CopyOnWriteArrayList<>();

    AnalyticsCalls(DataSet data) {
        super(data);
    }

    @Override
    boolean rest(HttpExchange ex, String method, String path, Map<String, String> query, byte[] body) throws Exception {
        if (path.startsWith("track/")) {
            tracked.add(path.substring("track/".length()) + "?" + ex.getRequestURI().getRawQuery());
            ContentServer.send(ex, 204, "text/plain", new byte[0]);
            return true;
        }
        if (!path.equals("v1/analytics/profiles")) return false;
        String base = "http://" + ex.getRequestHeaders().getFirst("Host") + "/services/track/";
        JsonArray profiles = new JsonArray();
        for (Element p : DataSet.elements(data.root, "analytics-profile")) {
            if (!p.getAttribute("key").equals(query.get("key"))) continue;
            JsonObject profile = new JsonObject();
            profile.addProperty("Id", p.getAttribute("id"));
            profile.addProperty("Type", p.getAttribute("type"));
            profile.addProperty("TrackerId", p.getAttribute("tracker-id"));
            profile.addProperty("Version", p.getAttribute("version"));
            JsonObject events = new JsonObject();
            for (Element e : DataSet.elements(p, "event")) events.addProperty(e.getAttribute("name"), base + e.getAttribute("path"));
            profile.add("Events", events);
            profiles.add(profile);
        }
        ContentServer.send(ex, 200, "application/json", profiles.toString().getBytes(StandardCharsets.UTF_8));
        return true;
    }
}
