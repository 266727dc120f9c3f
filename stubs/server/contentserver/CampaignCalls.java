/*
 * Stand-in for the content server's campaign calls (not the real service), from the data set's
 * <campaign key cid date status remaining title motto background text buttons/> entries:
 *   GET  v1/gifts/{key}          the campaign: its gift (key, cid, issue date), offer texts, colours,
 *                                status and the claims that remain (less those redeemed here)
 *   POST v1/gifts/{key}/redeem   claims one of its issues, only where a test granted the campaign's title
 *                                (ContentServer.grant) to the Service header's account (to any without the
 *                                header, as get-activation); 403 otherwise, 410 when none remain
 *   GET  v1/gifts/{key}/directlink/   the campaign's link to share, on the app's site (https://newsapp.example/gifts/{key},
 *                                     which the app opens on the campaign; claiming it is the redeem above)
 * Other gift keys are left to the other areas.
 */
package contentserver;

import com.sun.net.httpserver.HttpExchange;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.w3c.dom.Element;

final class CampaignCalls extends Calls {

    private final List<Calls> areas;
    /** campaign key -> issues claimed here. */
    private final Map<String, Integer> claimed = new ConcurrentHashMap<>();

    CampaignCalls(DataSet data, List<Calls> areas) {
        super(data);
        this.areas = areas;
    }

    @Override
    boolean rest(HttpExchange ex, String method, String path, Map<String, String> query, byte[] body) throws Exception {
        if (!path.startsWith("v1/gifts/")) return false;
        String[] parts = path.split("/");
        Element campaign = null;
        for (Element c : DataSet.elements(data.root, "campaign")) if (c.getAttribute("key").equals(parts[2])) campaign = c;
        if (campaign == null) return false;
        String key = campaign.getAttribute("key");
        int remaining = Integer.parseInt(campaign.getAttribute("remaining")) - claimed.getOrDefault(key, 0);
        int status = 200;
        String json;
        if (parts.length == 3) {
            String date = campaign.getAttribute("date");
            json = "{\"campaignId\":\"" + ContentServer.esc(key) + "\",\"giftItem\":{\"key\":\"" + ContentServer.esc(key)
                    + "\",\"cid\":\"" + campaign.getAttribute("cid") + "\",\"issueDate\":\"" + date + "T00:00:00\"},"
                    + "\"offer\":{\"text\":\"" + ContentServer.esc(campaign.getAttribute("title")) + "\",\"motto\":\""
                    + ContentServer.esc(campaign.getAttribute("motto")) + "\"},\"theme\":{\"colors\":{\"background\":\""
                    + campaign.getAttribute("background") + "\",\"text\":\"" + campaign.getAttribute("text") + "\",\"buttons\":\""
                    + campaign.getAttribute("buttons") + "\"}},\"claims\":{\"remaining\":" + Math.max(remaining, 0)
                    + "},\"status\":" + campaign.getAttribute("status") + "}";
        } else if (parts.length == 4 && parts[3].equals("redeem")) {
            String account = ex.getRequestHeaders().getFirst("Service");
            DataSet.Issue issue = data.issue(campaign.getAttribute("cid") + campaign.getAttribute("date").replace("-", ""));
            OrderCalls orders = null;
            for (Calls area : areas) if (area instanceof OrderCalls) orders = (OrderCalls) area;
            if (issue == null || !orders.granted(account, issue)) {
                status = 403;
                json = "{\"message\":\"No access\"}";
            } else if (remaining <= 0) {
                status = 410;
                json = "{\"message\":\"All issues claimed\"}";
            } else {
                claimed.merge(key, 1, Integer::sum);
                json = "{}";
            }
        } else if (parts.length == 4 && parts[3].equals("directlink")) {
            json = "{\"Url\":\"https://newsapp.example/gifts/" + ContentServer.esc(key) + "\"}";
        } else {
            return false;
        }
        ContentServer.send(ex, status, "application/json", json.getBytes(StandardCharsets.UTF_8));
        return true;
    }
}
