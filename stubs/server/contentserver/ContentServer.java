/*
 * Stand-in for the app's content server (not the real service), for tests and the README's start
 * command. Plain Java (JDK HttpServer) on 127.0.0.1. It answers the calls the start, the home tab
 * and the catalog make first, each computed from the data set in dataset.xml (DataSet.java):
 *
 *  POST <server_path>            the XML calls of app.api.ActivationRequest. The body is
 *                                <request method="get-config" service="...">PARAMETERS</request>,
 *                                the answer <response>...</response>, an unknown method gives
 *                                <response><error code="unknown-method">...</error></response>.
 *     get-config                 <string name="...">value</string> per setting, <ad-units> the data set's <ad-unit>s
 *     get-titles-view            <catalogueView> sections, categories, details (read by CatalogImporter)
 *     get-catalog                countries, languages, categories, sections (featured...) and newspapers
 *     get-latest-issue-info      <issue cid issue-date last-modified version pages/> per <cid> asked (all if none)
 *     get-issue-dates            <date cid pages version>yyyy-MM-dd</date>, newest first (CID, end-date, limit)
 *     get-multiple-issue-dates   the same for CIDs (comma list), end-date, page-size, skip
 *     get-thumbnail-urls         <thumbnailUrls><thumbnailUrl>BASE/thumbnails</thumbnailUrl></thumbnailUrls>
 *     get-bundles                <bundles><bundle ...><cids><item .../></cids></bundle></bundles><bundle-groups>
 *     get-subscriptions          <subscription item-id cid title country language start-date/>, the asking service's
 *  GET /thumbnails?file=CIDyyyyMMdd&page=1&width=120[&height=160]   a PNG of that page (Thumbnail.java)
 *  Other XML methods and the JSON calls (any other path under /services/) go to the areas' Calls
 *  classes, one file each; an unknown path gets 404 with a JSON error.
 *
 * Start: ContentServer.start(port) (0 picks a free port), or main(): port from the argument or the
 * system property contentserver.port, else 8680 (the port of R.string.server_path).
 */
package contentserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public final class ContentServer {

    public static final int DEFAULT_PORT = 8680;

    private final DataSet data;
    private final HttpServer http;
    /** The calls of the app's areas, each in its own file (Calls.java): asked in turn after the calls above. */
    private final List<Calls> areas = new ArrayList<>();
    private final OrderCalls orders;
    private final PaymentCalls payments;
    private final BooksCalls books;
    private final AnalyticsCalls analytics;
    private final CommentsCalls comments;

    private ContentServer(DataSet data, int port) throws IOException {
        this.data = data;
        // areas.add(new <Area>Calls(data)); one line per area
        areas.add(new CampaignCalls(data, areas));
        areas.add(orders = new OrderCalls(data));
        areas.add(new AccountCalls(data));
        areas.add(new HomeCalls(data));
        areas.add(new MoreCalls(data));
        areas.add(comments = new CommentsCalls(data));
        areas.add(payments = new PaymentCalls(data, areas));
        areas.add(books = new BooksCalls(data));
        areas.add(new SearchCalls(data));
        areas.add(new HotspotCalls(data));
        areas.add(analytics = new AnalyticsCalls(data));
        areas.add(new CatalogCalls(data));
        areas.add(new ArticleCalls(data));
        areas.add(new PageSetCalls(data, areas));
        areas.add(new KymCalls(data));
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::xmlCall);
        http.createContext("/thumbnails", this::thumbnail);
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
    }

    /** Starts on 127.0.0.1:port (0: a free one), answering from the data set file. */
    public static ContentServer start(int port) throws Exception {
        return new ContentServer(new DataSet(dataFile()), port);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** Tests only: the account (the service the app's requests name) gets access to the publication's issues (or the book). */
    public void grant(String account, String cid) {
        orders.grant(account, cid);
        books.grant(account, cid);
    }

    /** Tests only: the account (the service the app's requests name) may start a trial. */
    public void allowTrial(String account) {
        payments.allowTrial(account);
    }

    /** The analytics profiles' tracking calls received so far ("event?query"), in order. */
    public List<String> tracked() {
        return analytics.tracked;
    }

    /** The comments' abuse reports received so far ("commentId action"), in order. */
    public List<String> reports() {
        return comments.reports;
    }

    public void stop() {
        http.stop(0);
        ((java.util.concurrent.ExecutorService) http.getExecutor()).shutdownNow();
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0])
                : Integer.getInteger("contentserver.port", DEFAULT_PORT);
        ContentServer server = start(port);
        System.out.println("content server stand-in on http://127.0.0.1:" + server.port() + "/services/");
    }

    private static File dataFile() {
        String path = System.getProperty("contentserver.data");
        if (path != null) return new File(path);
        File file = new File("stubs/server/contentserver/dataset.xml");
        if (file.isFile()) return file;
        // run from elsewhere: beside the project's target/test-classes
        try {
            File classes = new File(ContentServer.class.getProtectionDomain().getCodeSource().getLocation().toURI());
            return new File(classes.getParentFile().getParentFile(), "stubs/server/contentserver/dataset.xml");
        } catch (Exception e) {
            return file;
        }
    }

    // ---- XML calls --------------------------------------------------------------------------

    // One request at a time: every area reads (and some change) the one DOM of the data set, and a DOM is not
    // safe for use from several threads, even for reads (its node lists' caches are shared by the document).
    private synchronized void xmlCall(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (!path.equals("/") && !path.equals("/services/") && !path.equals("/services")) {
                restCall(ex, path.startsWith("/services/") ? path.substring("/services/".length()) : path.substring(1));
                return;
            }
            if (!"POST".equals(ex.getRequestMethod())) {
                send(ex, 405, "text/plain", "POST an XML request".getBytes(StandardCharsets.UTF_8));
                return;
            }
            byte[] body = ex.getRequestBody().readAllBytes();
            Element request = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new ByteArrayInputStream(body)).getDocumentElement();
            String method = request.getAttribute("method");
            String base = "http://" + ex.getRequestHeaders().getFirst("Host");
            for (Calls area : areas) {
                String document = area.document(method, request, base);
                if (document != null) {
                    send(ex, 200, "text/xml; charset=utf-8", document.getBytes(StandardCharsets.UTF_8));
                    return;
                }
            }
            StringBuilder out = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><response>");
            if (!answer(method, request, base, out)) {
                out.append("<error code=\"unknown-method\">").append(esc("Unknown method " + method)).append("</error>");
            }
            out.append("</response>");
            send(ex, 200, "text/xml; charset=utf-8", out.toString().getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            send(ex, 400, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private boolean answer(String method, Element rq, String base, StringBuilder out) throws Exception {
        switch (method) {
            case "get-config": config(base, out); return true;
            case "get-titles-view": titlesView(out); return true;
            case "get-catalog": catalog(out); return true;
            case "get-latest-issue-info": latestIssues(texts(rq, "cid"), out); return true;
            case "get-issue-dates":
                issueDates(texts(rq, "CID"), text(rq, "end-date"), 0, number(rq, "limit"), out);
                return true;
            case "get-multiple-issue-dates":
                issueDates(DataSet.list(text(rq, "CIDs")), text(rq, "end-date"), number(rq, "skip"),
                        number(rq, "page-size"), out);
                return true;
            case "get-thumbnail-urls":
                out.append("<thumbnailUrls><thumbnailUrl>").append(esc(base + "/thumbnails"))
                        .append("</thumbnailUrl></thumbnailUrls>");
                return true;
            case "get-bundles": bundles(out); return true;
            case "get-subscriptions": subscriptions(rq.getAttribute("service"), out); return true;
            default:
                for (Calls area : areas) {
                    if (area.xml(method, rq, base, out)) return true;
                }
                return false;
        }
    }

    /** A JSON call under the server path (v1/..., auth/...): the first area that knows the path answers. */
    private void restCall(HttpExchange ex, String path) throws Exception {
        Map<String, String> q = query(ex.getRequestURI().getRawQuery());
        byte[] body = ex.getRequestBody().readAllBytes();
        for (Calls area : areas) {
            if (area.rest(ex, ex.getRequestMethod(), path, q, body)) return;
        }
        send(ex, 404, "application/json", ("{\"error\":\"unknown path " + path + "\"}").getBytes(StandardCharsets.UTF_8));
    }

    private void config(String base, StringBuilder out) {
        Map<String, String> values = new java.util.LinkedHashMap<>(data.settings);
        values.put("service-name", data.service);
        values.put("server-time", ZonedDateTime.now(ZoneOffset.UTC)
                .format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        values.put("thumbnail-url", base + "/thumbnails");
        values.put("publications-count", String.valueOf(data.publications.size()));
        LocalDate newest = null;
        for (DataSet.Publication p : data.publications.values()) {
            DataSet.Issue latest = p.latest();
            if (latest != null && (newest == null || latest.date.isAfter(newest))) newest = latest.date;
        }
        // changes whenever an issue or a publication is added
        values.put("catalog-version", (newest == null ? "0" : newest.toString().replace("-", ""))
                + "." + data.publications.size());
        for (Map.Entry<String, String> e : values.entrySet()) {
            out.append("<string name=\"").append(esc(e.getKey())).append("\">").append(esc(e.getValue())).append("</string>");
        }
        // the ad units of the data set (AdUnitParser reads their attributes)
        out.append("<ad-units>");
        for (Element unit : DataSet.elements(data.root, "ad-unit")) {
            out.append("<ad-unit");
            for (String name : new String[] {"placement", "position", "unitId", "inlinePosition"}) {
                if (unit.hasAttribute(name)) out.append(' ').append(name).append("=\"").append(esc(unit.getAttribute(name))).append('"');
            }
            out.append("/>");
        }
        out.append("</ad-units>");
    }

    private void titlesView(StringBuilder out) {
        out.append("<catalogueView><sections>");
        for (Map.Entry<String, List<String>> s : data.sections.entrySet()) {
            out.append("<section><title>").append(esc(s.getKey())).append("</title><content>")
                    .append(esc(String.join(",", s.getValue()))).append("</content></section>");
        }
        out.append("</sections><categories>");
        for (Map.Entry<String, String> c : data.categories.entrySet()) {
            out.append("<category><title>").append(esc(c.getValue())).append("</title><id>")
                    .append(esc(c.getKey())).append("</id></category>");
        }
        out.append("</categories><details>");
        for (DataSet.Publication p : data.publications.values()) {
            out.append("<publication><maincid>").append(esc(p.cid)).append("</maincid><tag>").append(esc(p.type))
                    .append("</tag><categories>").append(esc(String.join(",", p.categories)))
                    .append("</categories><supplements>").append(esc(String.join(",", p.supplements)))
                    .append("</supplements><editions>").append(esc(String.join(",", p.editions)))
                    .append("</editions><night_edition></night_edition></publication>");
        }
        out.append("</details></catalogueView>");
    }

    private void catalog(StringBuilder out) {
        out.append("<countries>");
        data.countries.forEach((code, name) -> out.append("<country code=\"").append(esc(code))
                .append("\" name=\"").append(esc(name)).append("\"/>"));
        out.append("</countries><languages>");
        data.languages.forEach((code, name) -> out.append("<language code=\"").append(esc(code))
                .append("\" name=\"").append(esc(name)).append("\"/>"));
        out.append("</languages><categories>");
        data.categories.forEach((id, name) -> out.append("<category id=\"").append(esc(id))
                .append("\" name=\"").append(esc(name)).append("\"/>"));
        out.append("</categories><sections>");
        data.sections.forEach((title, cids) -> out.append("<section title=\"").append(esc(title))
                .append("\" cids=\"").append(esc(String.join(",", cids))).append("\"/>"));
        out.append("</sections><newspapers>");
        for (DataSet.Publication p : data.publications.values()) {
            DataSet.Issue latest = p.latest();
            out.append("<newspaper cid=\"").append(esc(p.cid)).append("\" title=\"").append(esc(p.title))
                    .append("\" type=\"").append(esc(p.type)).append("\" country=\"").append(esc(p.country))
                    .append("\" language=\"").append(esc(p.language)).append("\" categories=\"")
                    .append(esc(String.join(",", p.categories))).append("\" supplements=\"")
                    .append(esc(String.join(",", p.supplements))).append("\" latest-issue=\"")
                    .append(latest == null ? "" : latest.date.toString()).append("\" issues=\"")
                    .append(p.issues.size()).append("\"/>");
        }
        out.append("</newspapers>");
    }

    private void latestIssues(List<String> cids, StringBuilder out) {
        for (DataSet.Publication p : data.publications.values()) {
            DataSet.Issue latest = p.latest();
            if (latest == null || (!cids.isEmpty() && !cids.contains(p.cid))) continue;
            out.append("<issue cid=\"").append(esc(p.cid)).append("\" issue-date=\"").append(latest.date)
                    .append("\" last-modified=\"").append(latest.date).append(" 00:00:00\" version=\"")
                    .append(latest.version).append("\" pages=\"").append(latest.pages).append("\"/>");
        }
    }

    /** Newest first, none after endDate (yyyy-MM-dd, inclusive), `skip` skipped, at most `limit` (0: all). */
    private void issueDates(List<String> cids, String endDate, int skip, int limit, StringBuilder out) {
        List<DataSet.Issue> issues = new ArrayList<>();
        for (String cid : cids) {
            DataSet.Publication p = data.publications.get(cid);
            if (p == null) continue;
            for (DataSet.Issue issue : p.issues) {
                if (endDate == null || !issue.date.isAfter(LocalDate.parse(endDate))) issues.add(issue);
            }
        }
        issues.sort((a, b) -> b.date.compareTo(a.date));
        int end = limit > 0 ? Math.min(issues.size(), skip + limit) : issues.size();
        for (DataSet.Issue issue : issues.subList(Math.min(skip, end), end)) {
            out.append("<date cid=\"").append(esc(issue.publication.cid)).append("\" pages=\"").append(issue.pages)
                    .append("\" version=\"").append(issue.version).append("\">").append(issue.date).append("</date>");
        }
    }

    private void bundles(StringBuilder out) {
        out.append("<bundles>");
        List<String> notOwned = new ArrayList<>();
        for (Element b : data.bundles) {
            List<String> cids = DataSet.list(b.getAttribute("cids"));
            LocalDate start = null;
            int issues = 0;
            for (String cid : cids) {
                DataSet.Publication p = data.publications.get(cid);
                if (p == null || p.issues.isEmpty()) continue;
                issues += p.issues.size();
                if (start == null || p.issues.get(0).date.isBefore(start)) start = p.issues.get(0).date;
            }
            String id = b.getAttribute("id");
            if (!"true".equals(b.getAttribute("owned"))) notOwned.add(id);
            out.append("<bundle product-id=\"").append(esc(id)).append("\" app-product-id=\"")
                    .append(esc(data.service + ".bundle." + id)).append("\" product-name=\"").append(esc(b.getAttribute("name")))
                    .append("\" product-type=\"").append(esc(b.getAttribute("type"))).append("\" content-type=\"")
                    .append(esc(b.getAttribute("content-type"))).append("\" issue-date-from=\"0\" issue-date-from-type=\"d\"")
                    .append(" issue-date-to=\"").append(esc(b.getAttribute("period"))).append("\" issue-date-to-type=\"")
                    .append(esc(b.getAttribute("period-type"))).append("\" is-flexible=\"0\" is-renewable=\"1\"")
                    .append(" is-renewable-in-appstore=\"0\" is-subscription=\"1\" bundle-start-date=\"")
                    .append(start == null ? "" : start.toString()).append("\" issues-limit=\"").append(issues)
                    .append("\" prepaid-issues-expired-after=\"0\" itunes-product-id=\"\" currency=\"")
                    .append(esc(b.getAttribute("currency"))).append("\" bundle-price=\"").append(esc(b.getAttribute("price")))
                    .append("\" status=\"1\" is-unlimited=\"")
                    .append(cids.containsAll(data.publications.keySet()) ? "1" : "0").append("\"><cids>");
            for (String cid : cids) {
                DataSet.Publication p = data.publications.get(cid);
                if (p == null) continue;
                DataSet.Issue latest = p.latest();
                out.append("<item cid=\"").append(esc(cid)).append("\" price=\"0\" apply-to-sections=\"0\" is-exclude=\"0\"")
                        .append(" issue-date=\"").append(latest == null ? "" : latest.date.toString())
                        .append("\" issue-weekdays=\"").append(weekdays(p)).append("\"/>");
            }
            out.append("</cids></bundle>");
        }
        out.append("</bundles><bundle-groups><bundle-group bundleIds=\"").append(esc(String.join(",", notOwned)))
                .append("\"/></bundle-groups>");
    }

    /** AllDays when the issues come on consecutive days, the weekday when all share one, else Empty. */
    private static String weekdays(DataSet.Publication p) {
        if (p.issues.isEmpty()) return "Empty";
        boolean daily = p.issues.size() > 1, sameDay = true;
        for (int i = 1; i < p.issues.size(); i++) {
            LocalDate a = p.issues.get(i - 1).date, b = p.issues.get(i).date;
            daily &= a.plusDays(1).equals(b);
            sameDay &= a.getDayOfWeek() == b.getDayOfWeek();
        }
        if (daily) return "AllDays";
        if (!sameDay) return "Empty";
        String day = p.issues.get(0).date.getDayOfWeek().name();
        return day.charAt(0) + day.substring(1).toLowerCase();
    }

    /** The auto-delivery orders of the asking account (the request's service), with the date each began. */
    private void subscriptions(String service, StringBuilder out) {
        for (Element s : data.subscriptions) {
            DataSet.Publication p = data.publications.get(s.getAttribute("cid"));
            if (p == null || !s.getAttribute("service").equals(service)) continue;
            out.append("<subscription item-id=\"").append(esc(s.getAttribute("item-id"))).append("\" cid=\"")
                    .append(esc(p.cid)).append("\" title=\"").append(esc(p.title)).append("\" country=\"")
                    .append(esc(p.country)).append("\" language=\"").append(esc(p.language))
                    .append("\" start-date=\"").append(esc(s.getAttribute("start-date"))).append("\"/>");
        }
    }

    // ---- thumbnails -------------------------------------------------------------------------

    private void thumbnail(HttpExchange ex) throws IOException {
        Map<String, String> q = query(ex.getRequestURI().getRawQuery());
        // the page's file (cid + yyyyMMdd), or its cid and date as the app's page addresses give them
        DataSet.Issue issue = data.issue(q.containsKey("file") ? q.get("file") : q.get("cid") + q.get("date"));
        int page = parse(q.get("page"), 1);
        if (issue == null || page < 1 || page > issue.pages) {
            send(ex, 404, "text/plain", "No such issue or page".getBytes(StandardCharsets.UTF_8));
            return;
        }
        int width = Math.max(1, Math.min(1200, parse(q.get("width"), 120)));
        int height = Math.max(1, Math.min(1600, parse(q.get("height"), width * 4 / 3)));
        send(ex, 200, "image/png", Thumbnail.png(issue, page, width, height));
    }

    // ---- helpers ----------------------------------------------------------------------------

    static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    static List<String> texts(Element parent, String tag) {
        NodeList nodes = parent.getElementsByTagName(tag);
        if (nodes.getLength() == 0) return Collections.emptyList();
        List<String> out = new ArrayList<>();
        for (int i = 0; i < nodes.getLength(); i++) out.add(nodes.item(i).getTextContent().trim());
        return out;
    }

    static String text(Element parent, String tag) {
        List<String> all = texts(parent, tag);
        return all.isEmpty() || all.get(0).isEmpty() ? null : all.get(0);
    }

    static int number(Element parent, String tag) {
        return parse(text(parent, tag), 0);
    }

    static int parse(String s, int fallback) {
        try {
            return s == null ? fallback : Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    static Map<String, String> query(String raw) {
        Map<String, String> out = new HashMap<>();
        if (raw == null) return out;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                out.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return out;
    }

    static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
