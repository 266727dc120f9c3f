/*
 * Stand-in for the content server's profile photo (not the real service): the More screen's avatar
 * upload. POST v1/accounts/current/profile/photo (form field "file", the image in base64) keeps the
 * image for the account the request names (its Service header) and answers {"photoUrl": ...}; a GET
 * of that address gives the kept image back. A request that names no account is refused.
 * XML delete-order (item-id) stops an auto-delivery: the subscription leaves the data set, so
 * get-subscriptions no longer lists it; an unknown item gets <error code="no-order">.
 */
package contentserver;

import com.sun.net.httpserver.HttpExchange;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class MoreCalls extends Calls {

    private static final String PHOTO = "v1/accounts/current/profile/photo";
    private final Map<String, byte[]> photos = new ConcurrentHashMap<>();

    MoreCalls(DataSet data) {
        super(data);
    }

    @Override
    boolean xml(String method, org.w3c.dom.Element rq, String base, StringBuilder out) {
        if (!method.equals("delete-order")) return false;
        String item = ContentServer.text(rq, "item-id");
        if (!data.subscriptions.removeIf(s -> s.getAttribute("item-id").equals(item) && s.getAttribute("service").equals(rq.getAttribute("service")))) {
            out.append("<error code=\"no-order\">No such order</error>");
        }
        return true;
    }

    @Override
    boolean rest(HttpExchange ex, String method, String path, Map<String, String> query, byte[] body) throws Exception {
        if (!path.equals(PHOTO)) return false;
        String account = "POST".equals(method) ? ex.getRequestHeaders().getFirst("Service") : query.get("account");
        if (account == null || account.isEmpty()) {
            ContentServer.send(ex, 401, "application/json", "{\"error\":\"no account\"}".getBytes(StandardCharsets.UTF_8));
        } else if ("POST".equals(method)) {
            String file = ContentServer.query(new String(body, StandardCharsets.UTF_8)).get("file");
            if (file == null) {
                ContentServer.send(ex, 400, "application/json", "{\"error\":\"no file\"}".getBytes(StandardCharsets.UTF_8));
                return true;
            }
            photos.put(account, Base64.getDecoder().decode(file));
            String url = "http://" + ex.getRequestHeaders().getFirst("Host") + "/services/" + PHOTO + "?account="
                    + java.net.URLEncoder.encode(account, StandardCharsets.UTF_8);
            ContentServer.send(ex, 200, "application/json", ("{\"photoUrl\":\"" + url + "\"}").getBytes(StandardCharsets.UTF_8));
        } else if (photos.containsKey(account)) {
            ContentServer.send(ex, 200, "image/png", photos.get(account));
        } else {
            ContentServer.send(ex, 404, "application/json", "{\"error\":\"no photo\"}".getBytes(StandardCharsets.UTF_8));
        }
        return true;
    }
}
