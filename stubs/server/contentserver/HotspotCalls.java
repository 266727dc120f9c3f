/*
 * Stand-in for the content server's hotspot calls (not the real service): the hotspot map's
 * `SponsorshipManager/SearchMiroVikClusters` (the hotspots inside the bounds given) and
 * `...WithBounds` (all of them, with the bounds that hold them). The data set's <hotspot>s are
 * clustered by the zoom level: those in the same cell of a grid 360/2^zoom degrees wide make one
 * cluster, at its first hotspot, counting its locations; with the caller's position (myLat/myLng)
 * each cluster tells its distance in km. A pattern keeps the hotspots whose name holds it.
 * `SponsorshipManager/GetNotificationTitles` gives the hotspots' welcome title and message.
 */
package contentserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;

final class HotspotCalls extends Calls {

    HotspotCalls(DataSet data) {
        super(data);
    }

    @Override
    boolean rest(HttpExchange ex, String method, String path, Map<String, String> query, byte[] body) throws Exception {
        if (path.equals("SponsorshipManager/GetNotificationTitles")) {
            Element hotspots = DataSet.elements(data.root, "hotspots").get(0);
            JsonObject titles = new JsonObject();
            titles.addProperty("Title", hotspots.getAttribute("welcome-title"));
            titles.addProperty("Message", hotspots.getAttribute("welcome-message"));
            ContentServer.send(ex, 200, "application/json", titles.toString().getBytes(StandardCharsets.UTF_8));
            return true;
        }
        boolean withBounds = path.equals("SponsorshipManager/SearchMiroVikClustersWithBounds");
        if (!withBounds && !path.equals("SponsorshipManager/SearchMiroVikClusters")) return false;
        double cell = 360 / Math.pow(2, Double.parseDouble(query.getOrDefault("zoomLevel", "0")));
        String pattern = query.get("pattern");
        Map<String, List<Element>> cells = new LinkedHashMap<>();
        for (Element h : DataSet.elements(data.root, "hotspot")) {
            double lat = number(h, "lat"), lng = number(h, "lng");
            if (pattern != null && !pattern.isEmpty() && !h.getAttribute("name").toLowerCase().contains(pattern.toLowerCase())) continue;
            if (!withBounds && (lat > number(query, "northEastLat") || lat < number(query, "southWestLat")
                    || lng > number(query, "northEastLng") || lng < number(query, "southWestLng"))) continue;
            cells.computeIfAbsent(Math.floor(lat / cell) + "," + Math.floor(lng / cell), k -> new ArrayList<>()).add(h);
        }
        JsonObject answer = new JsonObject();
        JsonArray clusters = new JsonArray();
        double north = -90, south = 90, east = -180, west = 180;
        for (List<Element> hotspots : cells.values()) {
            Element h = hotspots.get(0);
            double lat = number(h, "lat"), lng = number(h, "lng");
            JsonObject c = new JsonObject();
            c.addProperty("Id", h.getAttribute("id"));
            c.addProperty("Name", h.getAttribute("name"));
            c.addProperty("Address", h.getAttribute("address"));
            c.addProperty("Phone", h.getAttribute("phone"));
            c.addProperty("Website", h.getAttribute("website"));
            c.addProperty("Description", h.getAttribute("description"));
            c.addProperty("IsActive", Boolean.parseBoolean(h.getAttribute("active")));
            c.addProperty("Lat", lat);
            c.addProperty("Lng", lng);
            c.addProperty("LocationsCount", hotspots.size());
            c.addProperty("Distance", query.containsKey("myLat") ? km(number(query, "myLat"), number(query, "myLng"), lat, lng) : 0);
            clusters.add(c);
            north = Math.max(north, lat);
            south = Math.min(south, lat);
            east = Math.max(east, lng);
            west = Math.min(west, lng);
        }
        answer.add("Clusters", clusters);
        if (withBounds && clusters.size() > 0) {
            answer.addProperty("NorthEastLat", north);
            answer.addProperty("NorthEastLng", east);
            answer.addProperty("SouthWestLat", south);
            answer.addProperty("SouthWestLng", west);
        }
        ContentServer.send(ex, 200, "application/json", answer.toString().getBytes(StandardCharsets.UTF_8));
        return true;
    }

    private static double number(Element e, String name) {
        return Double.parseDouble(e.getAttribute(name));
    }

    private static double number(Map<String, String> query, String name) {
        return Double.parseDouble(query.getOrDefault(name, "0"));
    }

    /** The great-circle distance in km. */
    private static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return Math.round(6371 * 2 * Math.asin(Math.sqrt(a)) * 10) / 10.0;
    }
}
