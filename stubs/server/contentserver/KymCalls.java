/*
 * Stand-in for the content server's web pages (not the real service), from the data set's
 * <web-page path title [height]>text<link href>label</link></web-page> entries:
 *   GET kym/{page}      a KyM page: one with a height is the content of the app's KyM web views (JSON: height, html,
 *                       admob 0), one without a page the web viewer loads (HTML); links are made absolute
 *   GET legal/{name}    a legal page (terms of use, privacy) the configuration's legal links name
 * A page the data set lacks is left to the other areas.
 */
package contentserver;

import com.sun.net.httpserver.HttpExchange;

import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.w3c.dom.Element;

final class KymCalls extends Calls {

    KymCalls(DataSet data) {
        super(data);
    }

    @Override
    boolean rest(HttpExchange ex, String method, String path, Map<String, String> query, byte[] body) throws Exception {
        for (Element page : DataSet.elements(data.root, "web-page")) {
            if (!page.getAttribute("path").equals(path)) continue;
            String base = "http://" + ex.getRequestHeaders().getFirst("Host") + "/services/";
            StringBuilder html = new StringBuilder("<html><head><title>").append(ContentServer.esc(page.getAttribute("title")))
                    .append("</title></head><body><h1>").append(ContentServer.esc(page.getAttribute("title"))).append("</h1><p>")
                    .append(ContentServer.esc(page.getFirstChild() == null ? "" : page.getFirstChild().getTextContent().trim())).append("</p>");
            for (Element link : DataSet.elements(page, "link")) {
                html.append("<p><a href=\"").append(ContentServer.esc(base + link.getAttribute("href"))).append("\">")
                        .append(ContentServer.esc(link.getTextContent())).append("</a></p>");
            }
            html.append("</body></html>");
            if (page.hasAttribute("height")) {
                String json = "{\"height\":" + page.getAttribute("height") + ",\"html\":\"" + html.toString().replace("\\", "\\\\").replace("\"", "\\\"") + "\",\"admob\":0}";
                ContentServer.send(ex, 200, "application/json", json.getBytes(StandardCharsets.UTF_8));
            } else {
                ContentServer.send(ex, 200, "text/html; charset=utf-8", html.toString().getBytes(StandardCharsets.UTF_8));
            }
            return true;
        }
        return false;
    }
}
