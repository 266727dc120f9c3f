/*
 * Stand-in for the content server's catalog calls of the catalog tab (not the real service):
 *   PUT/DELETE favorites/{cid}   a favourite of the account the request names (its Service header) is a title it
 *                                follows: PUT adds its subscription as create-order2 does, DELETE removes it, so
 *                                get-subscriptions lists the favourites; a request that names none is refused.
 *   GET v1/categories/{id}/feed/items   a category's article feed: the data set's <homefeed> articles of the
 *                                sections its <category-feed id sections> names, newest first, a page of
 *                                `limit` from `offset`, as feed items (type 1 with their data); an unknown
 *                                category has none.
 *   XML create-order2 (CID)      a free auto-delivery order of the title (following it in onboarding): a
 *                                subscription joins the data set, so get-subscriptions lists it (delete-order
 *                                removes it); answers <status>AddOrder OK</status>, an unknown title an error.
 */
package contentserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;

final class CatalogCalls extends Calls {

    CatalogCalls(DataSet data) {
        super(data);
    }

    @Override
    boolean xml(String method, org.w3c.dom.Element rq, String base, StringBuilder out) {
        if (!method.equals("create-order2")) return false;
        String cid = ContentServer.text(rq, "CID");
        if (!data.publications.containsKey(cid)) {
            out.append("<error code=\"no-title\">No such title</error>");
            return true;
        }
        follow(cid, rq.getAttribute("service"));
        out.append("<status>AddOrder OK</status>");
        return true;
    }

    /** The account follows the title: its subscription joins the data set (once). */
    private void follow(String cid, String service) {
        if (data.subscriptions.stream().noneMatch(s -> s.getAttribute("cid").equals(cid) && s.getAttribute("service").equals(service))) {
            int id = 5000;
            for (org.w3c.dom.Element s : data.subscriptions) id = Math.max(id, Integer.parseInt(s.getAttribute("item-id")));
            org.w3c.dom.Element order = data.root.getOwnerDocument().createElement("subscription");
            order.setAttribute("item-id", String.valueOf(id + 1));
            order.setAttribute("cid", cid);
            order.setAttribute("service", service);
            order.setAttribute("start-date", java.time.LocalDate.now().toString());
            data.subscriptions.add(order);
        }
    }

    @Override
    boolean rest(HttpExchange ex, String method, String path, Map<String, String> query, byte[] body) throws Exception {
        if (path.startsWith("v1/categories/") && path.endsWith("/feed/items")) {
            categoryFeed(ex, path.substring("v1/categories/".length(), path.length() - "/feed/items".length()), query);
            return true;
        }
        if (!path.startsWith("favorites/")) return false;
        String account = ex.getRequestHeaders().getFirst("Service");
        String cid = java.net.URLDecoder.decode(path.substring("favorites/".length()), StandardCharsets.UTF_8);
        if (account == null || account.isEmpty()) {
            ContentServer.send(ex, 401, "application/json", "{\"error\":\"no account\"}".getBytes(StandardCharsets.UTF_8));
        } else if (!data.publications.containsKey(cid)) {
            ContentServer.send(ex, 404, "application/json", "{\"error\":\"no such title\"}".getBytes(StandardCharsets.UTF_8));
        } else {
            if ("DELETE".equals(method)) data.subscriptions.removeIf(s -> s.getAttribute("cid").equals(cid) && s.getAttribute("service").equals(account));
            else follow(cid, account);
            ContentServer.send(ex, 200, "application/json", "{}".getBytes(StandardCharsets.UTF_8));
        }
        return true;
    }

    private void categoryFeed(HttpExchange ex, String category, Map<String, String> query) throws Exception {
        List<String> sections = new ArrayList<>();
        for (Element feed : DataSet.elements(data.root, "category-feed")) {
            if (feed.getAttribute("id").equals(category)) sections.addAll(DataSet.list(feed.getAttribute("sections")));
        }
        List<Element> articles = new ArrayList<>();
        for (Element a : DataSet.elements(data.root, "feed-article")) {
            if (sections.contains(a.getAttribute("section"))) articles.add(a);
        }
        articles.sort(Comparator.comparing((Element a) -> a.getAttribute("date")).reversed());
        int from = Math.min(articles.size(), Math.max(0, ContentServer.parse(query.get("offset"), 0)));
        int to = Math.min(articles.size(), from + Math.max(1, ContentServer.parse(query.get("limit"), 20)));
        JsonArray items = new JsonArray();
        for (Element a : articles.subList(from, to)) {
            DataSet.Publication p = data.publications.get(a.getAttribute("cid"));
            JsonObject article = new JsonObject();
            article.addProperty("Id", a.getAttribute("id"));
            article.addProperty("Title", a.getAttribute("title"));
            article.addProperty("Subtitle", p.title + ", " + a.getAttribute("date"));
            article.addProperty("Summary", a.getTextContent().trim());
            article.addProperty("Language", p.language);
            JsonObject item = new JsonObject();
            item.addProperty("id", a.getAttribute("id"));
            item.addProperty("type", 1);
            item.add("data", article);
            items.add(item);
        }
        JsonObject answer = new JsonObject();
        answer.add("items", items);
        ContentServer.send(ex, 200, "application/json", answer.toString().getBytes(StandardCharsets.UTF_8));
    }
}
