/*
 * Stand-in for the content server's article search (not the real service): GET v2/search gives the
 * data set's articles (its <homefeed> feed-article entries) whose title or text holds every word
 * of Query, a page of Limit from ContinuationToken (the index of the next one), as feed items
 * (Type 1 with their Data) in the shape the app's feed parser reads; continuationToken names the
 * next page (none after the last) and queryTokens the words searched. GET fts/GetRecommendation
 * suggests the titles (publications', then articles') that hold pattern, rowCount at most.
 * XML get-custom-categories lists the data set's <customcategory> entries as <category id name>
 * holding a <publication cid night-edition> per <title> they hold.
 */
package contentserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.w3c.dom.Element;

final class SearchCalls extends Calls {

    SearchCalls(DataSet data) {
        super(data);
    }

    @Override
    boolean xml(String method, Element rq, String base, StringBuilder out) {
        if (!method.equals("get-custom-categories")) return false;
        out.append("<categories>");
        for (Element c : DataSet.elements(data.root, "customcategory")) {
            out.append("<category id=\"").append(ContentServer.esc(c.getAttribute("id")))
                    .append("\" name=\"").append(ContentServer.esc(c.getAttribute("name"))).append("\">");
            for (Element t : DataSet.elements(c, "title")) {
                out.append("<publication cid=\"").append(ContentServer.esc(t.getAttribute("cid")))
                        .append("\" night-edition=\"").append(ContentServer.esc(t.getAttribute("night-edition"))).append("\"/>");
            }
            out.append("</category>");
        }
        out.append("</categories>");
        return true;
    }

    @Override
    boolean rest(HttpExchange ex, String method, String path, Map<String, String> query, byte[] body) throws Exception {
        if (path.equals("fts/GetRecommendation")) {
            String pattern = query.getOrDefault("pattern", "").toLowerCase(Locale.ROOT);
            List<String> titles = new ArrayList<>();
            for (DataSet.Publication p : data.publications.values()) titles.add(p.title);
            for (Element a : DataSet.elements(data.root, "feed-article")) titles.add(a.getAttribute("title"));
            JsonArray terms = new JsonArray();
            for (String t : titles) {
                if (t.toLowerCase(Locale.ROOT).contains(pattern) && terms.size() < ContentServer.parse(query.get("rowCount"), 8)) terms.add(t);
            }
            ContentServer.send(ex, 200, "application/json", terms.toString().getBytes(StandardCharsets.UTF_8));
            return true;
        }
        if (!path.equals("v2/search")) return false;
        String[] words = query.getOrDefault("Query", "").toLowerCase(Locale.ROOT).trim().split("\\s+");
        List<Element> found = new ArrayList<>();
        for (Element a : DataSet.elements(data.root, "feed-article")) {
            String text = (a.getAttribute("title") + " " + a.getTextContent()).toLowerCase(Locale.ROOT);
            boolean all = true;
            for (String w : words) all &= text.contains(w);
            if (all) found.add(a);
        }
        int from = Math.max(0, ContentServer.parse(query.get("ContinuationToken"), 0));
        int to = Math.min(found.size(), from + Math.max(1, ContentServer.parse(query.get("Limit"), 20)));
        JsonArray items = new JsonArray();
        for (Element a : found.subList(Math.min(from, to), to)) {
            JsonObject article = new JsonObject();
            article.addProperty("Id", a.getAttribute("id"));
            article.addProperty("Title", a.getAttribute("title"));
            article.addProperty("Summary", a.getTextContent().trim());
            article.addProperty("Language", data.publications.get(a.getAttribute("cid")).language);
            JsonObject item = new JsonObject();
            item.addProperty("Type", 1);
            item.add("Data", article);
            items.add(item);
        }
        JsonObject answer = new JsonObject();
        answer.add("items", items);
        JsonArray tokens = new JsonArray();
        for (String w : words) tokens.add(w);
        answer.add("queryTokens", tokens);
        if (to < found.size()) answer.addProperty("continuationToken", to);
        ContentServer.send(ex, 200, "application/json", answer.toString().getBytes(StandardCharsets.UTF_8));
        return true;
    }
}
