/*
 * Stand-in for the content server's home calls (not the real service): `homefeed/` gives the
 * data set's feed articles (<homefeed>), newest issue first, a page of `count` from `token` (the
 * index of the next article), each as an article item (type 1 with its data and the section
 * the data set names, of its section-type: 0 when none) in the shape the app's feed parsers read, with meta.lastToken naming the
 * next page (none after the last);
 * `homefeed/timestamps` takes the token the reader has seen; `user/getlatestreadissues` gives the
 * issues the user read last: none, as the data set keeps no reading; `user/{section}/collections`
 * gives the data set's collections (<collection id name title order slug>), the RSS tabs home's tabs.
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

final class HomeCalls extends Calls {

    HomeCalls(DataSet data) {
        super(data);
    }

    @Override
    boolean rest(HttpExchange ex, String method, String path, Map<String, String> query, byte[] body) throws Exception {
        if (path.equals("homefeed/timestamps")) {
            ContentServer.send(ex, 200, "application/json", "{}".getBytes(StandardCharsets.UTF_8));
            return true;
        }
        if (path.equals("user/getlatestreadissues")) {
            ContentServer.send(ex, 200, "application/json", "[]".getBytes(StandardCharsets.UTF_8));
            return true;
        }
        if (path.startsWith("user/") && path.endsWith("/collections")) {
            JsonArray items = new JsonArray();
            for (Element c : DataSet.elements(data.root, "collection")) {
                JsonObject collection = new JsonObject();
                for (String key : new String[] {"id", "name", "title", "order", "slug"}) if (c.hasAttribute(key)) collection.addProperty(key, c.getAttribute(key));
                items.add(collection);
            }
            JsonObject answer = new JsonObject();
            answer.add("items", items);
            ContentServer.send(ex, 200, "application/json", answer.toString().getBytes(StandardCharsets.UTF_8));
            return true;
        }
        if (!path.equals("homefeed/") && !path.equals("homefeed")) return false;
        List<Element> articles = new ArrayList<>(DataSet.elements(data.root, "feed-article"));
        articles.sort(Comparator.comparing((Element a) -> a.getAttribute("date")).reversed());
        int from = Math.max(0, ContentServer.parse(query.get("token"), 0));
        int to = Math.min(articles.size(), from + Math.max(1, ContentServer.parse(query.get("count"), 20)));
        JsonArray items = new JsonArray();
        for (Element a : articles.subList(Math.min(from, to), to)) {
            JsonObject article = new JsonObject();
            article.addProperty("Id", a.getAttribute("id"));
            article.addProperty("Title", a.getAttribute("title"));
            article.addProperty("Subtitle", data.publications.get(a.getAttribute("cid")).title + ", " + a.getAttribute("date"));
            article.addProperty("Summary", a.getTextContent().trim());
            article.addProperty("Language", data.publications.get(a.getAttribute("cid")).language);
            if (a.hasAttribute("links")) { // the articles it links to (the feed loads them as related stories)
                JsonArray links = new JsonArray();
                for (String id : a.getAttribute("links").split(",")) links.add(id);
                article.add("Links", links);
            }
            JsonObject item = new JsonObject();
            item.addProperty("id", a.getAttribute("id"));
            item.addProperty("type", 1);
            item.add("data", article);
            if (a.hasAttribute("section")) {
                JsonObject section = new JsonObject();
                section.addProperty("id", a.getAttribute("section").toLowerCase().replace(' ', '-'));
                section.addProperty("title", a.getAttribute("section"));
                section.addProperty("type", a.hasAttribute("section-type") ? Integer.parseInt(a.getAttribute("section-type")) : 0);
                item.add("section", section);
            }
            items.add(item);
        }
        JsonObject meta = new JsonObject();
        if (to < articles.size()) meta.addProperty("lastToken", String.valueOf(to));
        JsonObject answer = new JsonObject();
        answer.add("items", items);
        answer.add("meta", meta);
        ContentServer.send(ex, 200, "application/json", answer.toString().getBytes(StandardCharsets.UTF_8));
        return true;
    }
}
