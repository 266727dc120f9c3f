/*
 * Stand-in for the content server's page-set call (not the real service):
 *   GET v1/pagesets/{id}   the data set's <pageset id service issue pages> as {"id","issue","pages",
 *       "title","url"}: the title is its publication's, the url the set's address on this server (from
 *       the request's host). Only for the account that keeps it (the Service header's account, else
 *       the signed-in one: AccountCalls); for any other, or an unknown id, 404.
 */
package contentserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.w3c.dom.Element;

final class PageSetCalls extends Calls {

    private final java.util.List<Calls> areas;

    PageSetCalls(DataSet data, java.util.List<Calls> areas) {
        super(data);
        this.areas = areas;
    }

    @Override
    boolean rest(HttpExchange ex, String method, String path, Map<String, String> query, byte[] body) throws Exception {
        if (!"GET".equals(method) || !path.startsWith("v1/pagesets/") || path.indexOf('/', "v1/pagesets/".length()) >= 0) return false;
        String id = path.substring("v1/pagesets/".length());
        Element account = null;
        for (Calls area : areas) if (area instanceof AccountCalls) account = ((AccountCalls) area).account(ex);
        for (Element set : DataSet.elements(data.root, "pageset")) {
            if (!set.getAttribute("id").equals(id) || account == null || !set.getAttribute("service").equals(account.getAttribute("service"))) continue;
            String issue = set.getAttribute("issue");
            DataSet.Publication publication = data.publications.get(issue.substring(0, 4));
            JsonObject answer = new JsonObject();
            answer.addProperty("id", id);
            answer.addProperty("issue", issue);
            JsonArray pages = new JsonArray();
            for (String page : DataSet.list(set.getAttribute("pages"))) pages.add(Integer.parseInt(page));
            answer.add("pages", pages);
            answer.addProperty("title", publication == null ? id : publication.title);
            answer.addProperty("url", "http://" + ex.getRequestHeaders().getFirst("Host") + "/pagesets/" + id);
            ContentServer.send(ex, 200, "application/json", answer.toString().getBytes(StandardCharsets.UTF_8));
            return true;
        }
        ContentServer.send(ex, 404, "application/json", "{}".getBytes(StandardCharsets.UTF_8));
        return true;
    }
}
