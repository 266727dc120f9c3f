/*
 * Stand-in for the app's content server (not the real service): ordering and downloading an issue.
 * Access is granted only by a test's own in-process call (ContentServer.grant(account, cid)); the
 * stand-in answers everyone else as the server answers a user who has paid for nothing.
 *
 *  request-access           (CID, IssueDate yyyyMMdd) <result result="0" .../><issues><issue id=.../></issues>
 *                           for a granted account (the request's service), else result 3 with the
 *                           issue's price and <products> (the data set's bundles holding the title): the
 *                           app's payment path. An issue that isn't there: result 2.
 *  get-activation           (CID: the issue id) a whole <ActivationResponse xmlns="http://tempuri.org/">
 *                           with the issue's pages and the addresses of its files (naming the account)
 *                           when the issue was granted to the request's service; StatusCode
 *                           ActivationFailed otherwise. EnableSmart (the text view) where the layout has articles.
 *  renew-download-license   (CID, issueDate yyyy-MM-dd) expiration-date, max-screenshot, TTS-enable
 *                           for a granted issue, else <error code="ActivationFailed">.
 *  GET user/subscription/status    (JSON, the account in the Service header) HasSubscription only after a grant;
 *      subscriptions/status        the same, as the account screen asks it
 *  GET user/library/profile       (JSON) the account's external library card: none
 *  GET user/getlatestreadissues   (JSON) the activated issues of the account's granted titles
 *  GET issue-files/...&service=ACCOUNT   only for the account the issue was granted to (403 otherwise):
 *  GET issue-files/layout?issue=ID   a zip of layout.json, the layout model.Issue reads: Pages (Name,
 *                           Section, Width, Height, Articles: Id, ArticleId, Language, Title, Subtitle, Blocks,
 *                           Regions: its box on the page, the page's articles one under the other,
 *                           Images: a layout-article's picture, its page's image at /thumbnails, captioned)
 *  GET issue-files/pages?issue=ID&width=W   a zip of the page images "1.png", "2.png"... (Thumbnail.java):
 *                           pages, small pages and zooms at their widths
 *  GET issue-files/index?issue=ID    a zip of index.txt, the articles' words ("word page" lines), and per
 *                           page ID_pN.words.xml: <words><word text><rect x y w h/></word></words>, each word's
 *                           box in its article's region (WordHighlightTask reads them)
 *
 * An issue id is cid + yyyyMMdd + "000000" + the issue's version in two digits (20 characters).
 * The layouts' sections and articles come from the data set's <layouts> block (layout-section, layout-article).
 */
package contentserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.w3c.dom.Element;

final class OrderCalls extends Calls {

    static final int PAGE_WIDTH = 600, PAGE_HEIGHT = 800;

    /** account (service name) -> cids it was granted, by the tests' grant calls only. */
    private final Map<String, Set<String>> grants = new ConcurrentHashMap<>();

    /** The issues get-activation answered. */
    private final Set<DataSet.Issue> activated = ConcurrentHashMap.newKeySet();

    OrderCalls(DataSet data) {
        super(data);
    }

    void grant(String account, String cid) {
        grants.computeIfAbsent(account, a -> ConcurrentHashMap.newKeySet()).add(cid);
    }

    boolean granted(String account, DataSet.Issue issue) {
        if (account != null) return grants.getOrDefault(account, Set.of()).contains(issue.publication.cid);
        for (Set<String> cids : grants.values()) {
            if (cids.contains(issue.publication.cid)) return true;
        }
        return false;
    }

    static String id(DataSet.Issue issue) {
        return issue.code() + "000000" + String.format("%02d", issue.version);
    }

    /** The issue an issue id (or an issue code, cid + yyyyMMdd) names, or null. */
    private DataSet.Issue byId(String id) {
        return id == null || id.length() < 12 ? null : data.issue(id.substring(0, id.length() >= 20 ? id.length() - 8 : id.length()));
    }

    @Override
    boolean xml(String method, Element rq, String base, StringBuilder out) {
        String account = rq.getAttribute("service").isEmpty() ? null : rq.getAttribute("service");
        switch (method) {
            case "request-access": {
                DataSet.Issue issue = data.issue(ContentServer.text(rq, "CID") + ContentServer.text(rq, "IssueDate"));
                if (issue == null) {
                    out.append("<result result=\"2\" result-description=\"IssueNotFound\"/>");
                } else if (account != null && granted(account, issue)) {
                    out.append("<result result=\"0\" request-access-result=\"0\"/><issues><issue id=\"")
                            .append(id(issue)).append("\"/></issues>");
                } else {
                    String price = price(issue.publication.cid);
                    out.append("<result result=\"3\" price=\"").append(price).append("\" price-formatted=\"$")
                            .append(price).append("\" result-description=\"PaymentRequired\"/><product product-id=\"issue.")
                            .append(id(issue)).append("\" issue-id=\"").append(id(issue)).append("\" title=\"")
                            .append(ContentServer.esc(issue.publication.title)).append("\" price=\"").append(price)
                            .append("\"/><issues><issue id=\"").append(id(issue)).append("\"/></issues><products>");
                    // the data set's bundles that hold the title, as the products that would give access
                    for (Element bundle : data.bundles) {
                        if (!DataSet.list(bundle.getAttribute("cids")).contains(issue.publication.cid)) continue;
                        out.append("<product sku=\"").append(ContentServer.esc(data.service + ".bundle." + bundle.getAttribute("id")))
                                .append("\" bundle-id=\"").append(bundle.getAttribute("id")).append("\" product-name=\"")
                                .append(ContentServer.esc(bundle.getAttribute("name"))).append("\" price-formatted=\"$")
                                .append(bundle.getAttribute("price")).append("\" is-subscription=\"1\"/>");
                    }
                    out.append("</products>");
                }
                return true;
            }
            case "renew-download-license": {
                String date = ContentServer.text(rq, "issueDate");
                DataSet.Issue issue = date == null ? null
                        : data.issue(ContentServer.text(rq, "CID") + date.replace("-", ""));
                if (issue == null || !granted(account, issue)) {
                    out.append("<error code=\"ActivationFailed\">No licence for this issue</error>");
                } else {
                    out.append("<expiration-date>").append(issue.date.plusDays(30)).append("T00:00:00.000Z</expiration-date>")
                            .append("<max-screenshot>10</max-screenshot><TTS-enable>1</TTS-enable>");
                }
                return true;
            }
            case "get-images-url":
                // the image server of the pages' previews: the page pictures this server draws
                out.append("<images-url>").append(ContentServer.esc(base + "/thumbnails")).append("</images-url>");
                return true;
            default:
                return false;
        }
    }

    @Override
    String document(String method, Element rq, String base) {
        if (!"get-activation".equals(method)) return null;
        DataSet.Issue issue = byId(ContentServer.text(rq, "CID"));
        StringBuilder out = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><ActivationResponse xmlns=\"http://tempuri.org/\">");
        String account = rq.getAttribute("service").isEmpty() ? null : rq.getAttribute("service");
        if (issue == null || account == null || !granted(account, issue)) {
            return out.append("<StatusCode>ActivationFailed</StatusCode></ActivationResponse>").toString();
        }
        activated.add(issue);
        String id = id(issue) + "&amp;service=" + ContentServer.esc(account), files = base + "/services/issue-files/";
        out.append("<StatusCode>Ok</StatusCode><Certificate>").append(Integer.toHexString((id(issue) + data.service).hashCode()))
                .append("</Certificate><Issue>").append(id(issue)).append("</Issue><EncryptionType>None</EncryptionType>")
                .append("<ExpirationDate>").append(issue.date.plusDays(30)).append("</ExpirationDate>")
                .append("<DocumentOptions><MaxNumberOfScreenshot>10</MaxNumberOfScreenshot><EnableTTS>true</EnableTTS>")
                .append("<EnableSmart>").append(!articles(issue, 0).isEmpty()).append("</EnableSmart></DocumentOptions>")
                .append("<LayoutVersion>").append(issue.version).append("</LayoutVersion>")
                .append("<ExpungeVersion>").append(issue.version).append("</ExpungeVersion>")
                .append("<DocumentInfo><IsRightToLeft>false</IsRightToLeft><Pages>");
        String[] sections = sections(issue);
        for (int page = 1; page <= issue.pages; page++) {
            out.append("<Page Number=\"").append(page).append("\" Name=\"").append(page).append("\" Section=\"")
                    .append(ContentServer.esc(sections[page])).append("\" Width=\"")
                    .append(PAGE_WIDTH).append("\" Height=\"").append(PAGE_HEIGHT).append("\"/>");
        }
        out.append("</Pages></DocumentInfo>")
                .append("<SmartLayoutUrls><Url>").append(files).append("layout?issue=").append(id).append("</Url></SmartLayoutUrls>")
                .append("<ThumbnailUrlsByWidth><Url>").append(files).append("pages?issue=").append(id).append("&amp;width=")
                .append(PAGE_WIDTH).append("</Url></ThumbnailUrlsByWidth>")
                .append("<ThumbnailUrlsByHeight><Url>").append(files).append("pages?issue=").append(id).append("&amp;width=")
                .append(PAGE_WIDTH / 4).append("</Url></ThumbnailUrlsByHeight>")
                .append("<WordIndexUrls><Url>").append(files).append("index?issue=").append(id).append("</Url></WordIndexUrls>")
                .append("<ZoomUrls><Url>").append(files).append("pages?issue=").append(id).append("&amp;width=")
                .append(PAGE_WIDTH * 2).append("</Url></ZoomUrls></ActivationResponse>");
        return out.toString();
    }

    @Override
    boolean rest(HttpExchange ex, String method, String path, Map<String, String> query, byte[] body) throws Exception {
        String account = ex.getRequestHeaders().getFirst("Service");
        if (path.equals("user/subscription/status") || path.equals("subscriptions/status")) {
            // subscribed only through a test's grant; nobody pays here
            boolean granted = account != null && !grants.getOrDefault(account, Set.of()).isEmpty();
            ContentServer.send(ex, 200, "application/json", ("{\"HasSubscription\":" + granted
                    + ",\"IsExpired\":false,\"IsRenewable\":false,\"HasTrial\":false,\"IsPending\":false,\"RemainingDays\":0}")
                    .getBytes(StandardCharsets.UTF_8));
            return true;
        }
        if (path.equals("user/getlatestreadissues")) {
            // the issues of the account's granted titles that were activated (downloaded)
            StringBuilder json = new StringBuilder("[");
            for (DataSet.Issue issue : activated) {
                if (account == null || !granted(account, issue)) continue;
                json.append(json.length() > 1 ? "," : "").append("{\"Cid\":\"").append(issue.publication.cid)
                        .append("\",\"Title\":").append(quote(issue.publication.title)).append(",\"IssueDate\":\"")
                        .append(issue.date).append("\"}");
            }
            ContentServer.send(ex, 200, "application/json", json.append(']').toString().getBytes(StandardCharsets.UTF_8));
            return true;
        }
        if (path.equals("user/library/profile")) {
            // the data set's accounts have no external library card
            ContentServer.send(ex, 200, "application/json", "{\"ExternalId\":null}".getBytes(StandardCharsets.UTF_8));
            return true;
        }
        if (!path.startsWith("issue-files/")) return false;
        DataSet.Issue issue = byId(query.get("issue"));
        if (issue == null || query.get("service") == null || !granted(query.get("service"), issue)) {
            ContentServer.send(ex, 403, "application/json", "{\"error\":\"no access\"}".getBytes(StandardCharsets.UTF_8));
        } else if (path.equals("issue-files/layout")) {
            ByteArrayOutputStream zip = new ByteArrayOutputStream();
            try (ZipOutputStream out = new ZipOutputStream(zip)) {
                out.putNextEntry(new ZipEntry("layout.json"));
                out.write(layout(issue, "http://" + ex.getRequestHeaders().getFirst("Host")).getBytes(StandardCharsets.UTF_8));
                out.closeEntry();
            }
            ContentServer.send(ex, 200, "application/zip", zip.toByteArray());
        } else if (path.equals("issue-files/index")) {
            ByteArrayOutputStream zip = new ByteArrayOutputStream();
            try (ZipOutputStream out = new ZipOutputStream(zip)) {
                out.putNextEntry(new ZipEntry("index.txt"));
                out.write(index(issue).getBytes(StandardCharsets.UTF_8));
                out.closeEntry();
                for (int page = 1; page <= issue.pages; page++) {
                    out.putNextEntry(new ZipEntry(id(issue) + "_p" + page + ".words.xml"));
                    out.write(words(issue, page).getBytes(StandardCharsets.UTF_8));
                    out.closeEntry();
                }
            }
            ContentServer.send(ex, 200, "application/zip", zip.toByteArray());
        } else if (path.equals("issue-files/pages")) {
            int width = Math.max(60, Math.min(1200, ContentServer.parse(query.get("width"), PAGE_WIDTH)));
            ByteArrayOutputStream zip = new ByteArrayOutputStream();
            try (ZipOutputStream out = new ZipOutputStream(zip)) {
                for (int page = 1; page <= issue.pages; page++) {
                    out.putNextEntry(new ZipEntry(page + ".png"));
                    out.write(Thumbnail.png(issue, page, width, width * PAGE_HEIGHT / PAGE_WIDTH));
                    out.closeEntry();
                }
            }
            ContentServer.send(ex, 200, "application/zip", zip.toByteArray());
        } else {
            return false;
        }
        return true;
    }

    /** The publication's <layout> of the data set's <layouts>, or null. */
    private Element layoutOf(String cid) {
        for (Element e : DataSet.elements(data.root, "layout")) {
            if (cid.equals(e.getAttribute("cid"))) return e;
        }
        return null;
    }

    private String price(String cid) {
        Element layout = layoutOf(cid);
        return layout == null || layout.getAttribute("price").isEmpty() ? "0.99" : layout.getAttribute("price");
    }

    /** The section of each page (index 1..pages): the last layout-section starting at or before it. */
    private String[] sections(DataSet.Issue issue) {
        String[] sections = new String[issue.pages + 1];
        Element layout = layoutOf(issue.publication.cid);
        String section = "";
        for (int page = 1; page <= issue.pages; page++) {
            if (layout != null) {
                for (Element s : DataSet.elements(layout, "layout-section")) {
                    if (ContentServer.parse(s.getAttribute("page"), 0) == page) section = s.getAttribute("title");
                }
            }
            sections[page] = section;
        }
        return sections;
    }

    /** Pages named by number, each in the section that starts at or before it, with the layout's articles. */
    private String layout(DataSet.Issue issue, String base) {
        String language = "fr".equals(issue.publication.language) ? "fr" : "en";
        StringBuilder json = new StringBuilder("{\"RightToLeft\":false,\"Pages\":[");
        String[] sections = sections(issue);
        for (int page = 1; page <= issue.pages; page++) {
            json.append(page > 1 ? "," : "").append("{\"Name\":\"").append(page).append("\",\"Section\":")
                    .append(quote(sections[page])).append(",\"Width\":").append(PAGE_WIDTH).append(",\"Height\":")
                    .append(PAGE_HEIGHT).append(",\"Articles\":[");
            int n = 0;
            List<Element> onPage = articles(issue, page);
            for (Element a : onPage) {
                int[] box = region(n, onPage.size());
                String articleId = id(issue) + "-" + page + "-" + (n + 1);
                json.append(n++ > 0 ? "," : "").append("{\"Id\":\"r").append(page).append('-').append(n)
                        .append("\",\"ArticleId\":\"").append(articleId).append("\",\"Language\":\"").append(language)
                        .append("\",\"Title\":").append(quote(a.getAttribute("title")))
                        .append(",\"Subtitle\":").append(quote(a.getAttribute("subtitle"))).append(",\"Blocks\":[");
                String[] blocks = a.getTextContent().trim().split("\\s*\\|\\s*");
                for (int b = 0; b < blocks.length; b++) json.append(b > 0 ? "," : "").append(quote(blocks[b]));
                json.append("],\"Regions\":[{\"X\":").append(box[0]).append(",\"Y\":").append(box[1])
                        .append(",\"Width\":").append(box[2]).append(",\"Height\":").append(box[3]).append("}]");
                if (!a.getAttribute("image").isEmpty()) {
                    json.append(",\"Images\":[{\"Url\":").append(quote(base + "/thumbnails?file=" + issue.code() + "&page=" + page + "&width=400"))
                            .append(",\"Width\":400,\"Height\":").append(400 * PAGE_HEIGHT / PAGE_WIDTH).append(",\"Text\":").append(quote(a.getAttribute("image"))).append("}]");
                }
                json.append("}");
            }
            json.append("]}");
        }
        return json.append("]}").toString();
    }

    /** The layout's articles on page (0: on any page of the issue), in the data set's order. */
    private List<Element> articles(DataSet.Issue issue, int page) {
        List<Element> out = new ArrayList<>();
        Element layout = layoutOf(issue.publication.cid);
        for (Element a : layout == null ? List.<Element>of() : DataSet.elements(layout, "layout-article")) {
            int on = ContentServer.parse(a.getAttribute("page"), 0);
            if (on >= 1 && on <= issue.pages && (page == 0 || on == page)) out.add(a);
        }
        return out;
    }

    /** The box (x, y, width, height) of the n-th of count articles on a page: one under the other, inside a margin. */
    private static int[] region(int n, int count) {
        int margin = 40, height = (PAGE_HEIGHT - 2 * margin) / count;
        return new int[] {margin, margin + n * height, PAGE_WIDTH - 2 * margin, height - 10};
    }

    /** The page's words, each laid out in its article's region (lines of 20, 10 a character), as WordHighlightTask reads them. */
    private String words(DataSet.Issue issue, int page) {
        StringBuilder out = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><words>");
        List<Element> onPage = articles(issue, page);
        for (int n = 0; n < onPage.size(); n++) {
            int[] box = region(n, onPage.size());
            int x = box[0], y = box[1];
            Element a = onPage.get(n);
            for (String word : (a.getAttribute("title") + " " + a.getTextContent().replace('|', ' ')).trim().split("\\s+")) {
                int width = 10 * word.length();
                if (x + width > box[0] + box[2]) {
                    x = box[0];
                    y += 20;
                }
                out.append("<word text=\"").append(ContentServer.esc(word)).append("\"><rect x=\"").append(x).append("\" y=\"")
                        .append(y).append("\" w=\"").append(width).append("\" h=\"16\"/></word>");
                x += width + 10;
            }
        }
        return out.append("</words>").toString();
    }

    /** The words of the layout's articles, one "word page" line each. */
    private String index(DataSet.Issue issue) {
        StringBuilder out = new StringBuilder();
        Element layout = layoutOf(issue.publication.cid);
        if (layout == null) return "";
        for (Element a : DataSet.elements(layout, "layout-article")) {
            int page = ContentServer.parse(a.getAttribute("page"), 0);
            if (page < 1 || page > issue.pages) continue;
            for (String word : (a.getAttribute("title") + " " + a.getTextContent()).toLowerCase().split("[^\\p{L}\\p{N}]+")) {
                if (!word.isEmpty()) out.append(word).append(' ').append(page).append('\n');
            }
        }
        return out.toString();
    }

    private static String quote(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}
