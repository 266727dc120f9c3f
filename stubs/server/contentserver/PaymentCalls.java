/*
 * Stand-in for the content server's payment answers (not the real service), as the server answers a
 * reader who has paid for nothing:
 *   GET subscriptions/trial/eligibility   {"eligible": false} unless a test called
 *                                         ContentServer.allowTrial(account) for the requesting account
 *                                         (the service its Service header names, else the one signed in last)
 *   GET subscriptions/products            the data set's <offer> entries: [{"Price","IsTrial","PromoCampaign"}]
 *   GET v1/subscriptions/offers           the data set's trial <offer>s, [{"productId"}], as eligibility allows
 *   GET v1/subscriptions                  [] (a reader who paid for nothing holds none)
 *   POST v1/gifts/{key}/redeem            refused (404, no such gift): the data set gives no gifts
 */
package contentserver;

import com.sun.net.httpserver.HttpExchange;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.w3c.dom.Element;

final class PaymentCalls extends Calls {

    private final Set<String> trials = ConcurrentHashMap.newKeySet();

    /** The server's areas: the account calls tell which account a request is made for. */
    private final List<Calls> areas;

    PaymentCalls(DataSet data, List<Calls> areas) {
        super(data);
        this.areas = areas;
    }

    void allowTrial(String account) {
        trials.add(account);
    }

    private boolean trialAllowed(HttpExchange ex) {
        Element account = null;
        for (Calls area : areas) {
            if (area instanceof AccountCalls) account = ((AccountCalls) area).account(ex);
        }
        return account != null && trials.contains(account.getAttribute("service"));
    }

    @Override
    boolean rest(HttpExchange ex, String method, String path, Map<String, String> query, byte[] body) throws Exception {
        String json;
        int status = 200;
        if (path.equals("subscriptions/trial/eligibility")) {
            json = "{\"eligible\":" + trialAllowed(ex) + "}";
        } else if (path.equals("subscriptions/products")) {
            StringBuilder out = new StringBuilder("[");
            for (Element offer : DataSet.elements(data.root, "offer")) {
                if (out.length() > 1) out.append(',');
                out.append("{\"Price\":\"").append(offer.getAttribute("price"))
                        .append("\",\"IsTrial\":").append(!offer.getAttribute("trial-days").isEmpty());
                if (!offer.getAttribute("trial-days").isEmpty()) {
                    out.append(",\"PromoCampaign\":{\"Id\":\"").append(offer.getAttribute("id"))
                            .append("\",\"DurationDays\":").append(Integer.parseInt(offer.getAttribute("trial-days"))).append('}');
                }
                out.append('}');
            }
            json = out.append(']').toString();
        } else if (path.equals("v1/subscriptions/offers")) {
            StringBuilder out = new StringBuilder("[");
            for (Element offer : DataSet.elements(data.root, "offer")) {
                if (offer.getAttribute("trial-days").isEmpty() || !trialAllowed(ex)) continue;
                if (out.length() > 1) out.append(',');
                out.append("{\"productId\":\"").append(offer.getAttribute("id")).append("\"}");
            }
            json = out.append(']').toString();
        } else if (path.equals("v1/subscriptions")) {
            json = "[]";
        } else if (path.startsWith("v1/gifts/") && path.endsWith("/redeem")) {
            status = 404;
            json = "{\"message\":\"No such gift\"}";
        } else {
            return false;
        }
        ContentServer.send(ex, status, "application/json", json.getBytes(StandardCharsets.UTF_8));
        return true;
    }
}
