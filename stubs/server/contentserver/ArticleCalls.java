/*
 * Stand-in for the content server's article calls of the reading area (not the real service):
 *   GET v1/articles?ids=a,b,&lang=xx   the articles by id: with lang, the data set's
 *       <article-translation id lang title subtitle> texts in that language (paragraphs split at '|'); an
 *       article without one is left out, which the app reads as "not available"; without lang, the
 *       data set's feed articles (<feed-article>) of those ids, or an issue's article by its layout id
 *       (issue id-page-number, as OrderCalls' layout names it) from the issue's <layout>.
 *   POST/PUT v1/articles/{id}/collections/   saves the article in the collections the body names
 *       ({"collections":[{"id":..}]}, none: only the reader's saved articles), kept in memory for the
 *       account the request names (its Service header), or for the device when it names none.
 *   GET v1/articles/{id}/collections/   the account's collections that hold the article ([] for none).
 *   GET collections/   the collections the account made ({"id","name","isPublic"}), in making order;
 *   POST collections/ makes one from the body's {"name","isPublic"} (its id "c1", "c2"...), PUT collections/{id}/
 *       renames it; both answer the collection.
 *   GET collections/{id}/items   the articles the account saved in that collection ("all": every saved
 *       one), newest first, then those the data set's <collection-items collection service articles> keep
 *       for the account, as items of type 1 by id (the app asks v1/articles for their data).
 */
package contentserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.w3c.dom.Element;

final class ArticleCalls extends Calls {

    /** account -> saved articles, each "collection id:article id" ("all:" + id for every saved one), in saving order. */
    private final Map<String, List<String>> saved = new ConcurrentHashMap<>();

    /** account -> the collections it made, in making order. */
    private final Map<String, JsonArray> collections = new ConcurrentHashMap<>();

    ArticleCalls(DataSet data) {
        super(data);
    }

    @Override
    boolean rest(HttpExchange ex, String method, String path, Map<String, String> query, byte[] body) throws Exception {
        String header = ex.getRequestHeaders().getFirst("Service");
        String account = header == null ? "" : header; // a call that names no account saves for the device
        if (path.startsWith("v1/articles/") && path.endsWith("/collections/")) {
            String id = path.substring("v1/articles/".length(), path.length() - "/collections/".length());
            List<String> list = saved.computeIfAbsent(account, a -> new ArrayList<>());
            synchronized (list) {
                if ("GET".equals(method)) { // the account's collections that hold the article
                    JsonArray holding = new JsonArray();
                    for (com.google.gson.JsonElement c : collections.getOrDefault(account, new JsonArray())) {
                        if (list.contains(c.getAsJsonObject().get("id").getAsString() + ":" + id)) holding.add(c);
                    }
                    ContentServer.send(ex, 200, "application/json", holding.toString().getBytes(StandardCharsets.UTF_8));
                    return true;
                }
                list.removeIf(entry -> entry.endsWith(":" + id));
                list.add("all:" + id);
                JsonObject request = com.google.gson.JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
                for (com.google.gson.JsonElement c : request.getAsJsonArray("collections")) list.add(c.getAsJsonObject().get("id").getAsString() + ":" + id);
            }
            ContentServer.send(ex, 200, "application/json", "{}".getBytes(StandardCharsets.UTF_8));
            return true;
        }
        boolean one = path.startsWith("collections/") && path.endsWith("/") && path.indexOf('/') < path.length() - 1
                && path.indexOf('/', "collections/".length()) == path.length() - 1;
        if (path.equals("collections/") || one && "PUT".equals(method)) {
            JsonArray list = collections.computeIfAbsent(account, a -> new JsonArray());
            synchronized (list) {
                if ("GET".equals(method)) {
                    ContentServer.send(ex, 200, "application/json", list.toString().getBytes(StandardCharsets.UTF_8));
                    return true;
                }
                JsonObject request = com.google.gson.JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
                JsonObject collection = null;
                String id = one ? path.substring("collections/".length(), path.length() - 1) : "c" + (list.size() + 1);
                for (com.google.gson.JsonElement c : list) if (c.getAsJsonObject().get("id").getAsString().equals(id)) collection = c.getAsJsonObject();
                if (collection == null && one) return false;
                if (collection == null) {
                    collection = new JsonObject();
                    collection.addProperty("id", id);
                    list.add(collection);
                }
                collection.addProperty("name", request.get("name").getAsString());
                collection.addProperty("isPublic", request.has("isPublic") && request.get("isPublic").getAsBoolean());
                ContentServer.send(ex, 200, "application/json", collection.toString().getBytes(StandardCharsets.UTF_8));
                return true;
            }
        }
        if (path.startsWith("collections/") && path.endsWith("/items")) {
            String collection = java.net.URLDecoder.decode(path.substring("collections/".length(), path.length() - "/items".length()), StandardCharsets.UTF_8);
            JsonArray items = new JsonArray();
            List<String> list = saved.get(account);
            if (list != null) {
                synchronized (list) {
                    for (int i = list.size() - 1; i >= 0; i--) {
                        if (!list.get(i).startsWith(collection + ":")) continue;
                        JsonObject item = new JsonObject();
                        item.addProperty("id", list.get(i).substring(collection.length() + 1));
                        item.addProperty("type", 1);
                        items.add(item);
                    }
                }
            }
            for (Element kept : DataSet.elements(data.root, "collection-items")) { // the data set's, after the saved ones
                if (!kept.getAttribute("collection").equals(collection) || !kept.getAttribute("service").equals(account)) continue;
                for (String id : DataSet.list(kept.getAttribute("articles"))) {
                    JsonObject item = new JsonObject();
                    item.addProperty("id", id);
                    item.addProperty("type", 1);
                    items.add(item);
                }
            }
            JsonObject answer = new JsonObject();
            answer.add("items", items);
            ContentServer.send(ex, 200, "application/json", answer.toString().getBytes(StandardCharsets.UTF_8));
            return true;
        }
        if (!path.equals("v1/articles")) return false;
        String lang = query.get("lang");
        JsonArray answer = new JsonArray();
        for (String id : String.valueOf(query.get("ids")).split(",")) {
            if (id.isEmpty()) continue;
            List<Element> found = new ArrayList<>();
            for (Element a : DataSet.elements(data.root, lang == null ? "feed-article" : "article-translation")) {
                if (a.getAttribute("id").equals(id) && (lang == null || a.getAttribute("lang").equals(lang))) found.add(a);
            }
            if (found.isEmpty() && lang == null && issueArticle(id) != null) found.add(issueArticle(id));
            for (Element a : found) {
                JsonObject article = new JsonObject();
                article.addProperty("Id", id);
                article.addProperty("Title", a.getAttribute("title"));
                if (a.hasAttribute("subtitle")) article.addProperty("Subtitle", a.getAttribute("subtitle"));
                article.addProperty("Language", lang);
                JsonArray blocks = new JsonArray();
                for (String text : a.getTextContent().trim().split("\\|")) blocks.add(text);
                article.add("Blocks", blocks);
                answer.add(article);
            }
        }
        ContentServer.send(ex, 200, "application/json", answer.toString().getBytes(StandardCharsets.UTF_8));
        return true;
    }

    /** An issue's article by its id in the issue's layout (OrderCalls: issue id-page-number): its layout-article, or null. */
    private Element issueArticle(String id) {
        String[] parts = id.split("-");
        DataSet.Issue issue = parts.length == 3 && parts[0].length() >= 12 ? data.issue(parts[0].substring(0, 12)) : null;
        if (issue == null) return null;
        int n = 0;
        for (Element layout : DataSet.elements(data.root, "layout")) {
            if (!layout.getAttribute("cid").equals(issue.publication.cid)) continue;
            for (Element a : DataSet.elements(layout, "layout-article")) {
                if (a.getAttribute("page").equals(parts[1]) && ++n == ContentServer.parse(parts[2], 0)) return a;
            }
        }
        return null;
    }
}
