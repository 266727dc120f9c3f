/*
 * Stand-in for the content server's article comments (not the real service): the data set's
 * <comment cid date article id author> entries, by publication, issue date and the article's id in
 * the issue's layout. GET articles/GetStats (issue, regions) gives each commented article of the
 * issue with its count (RegionId: the layout key, ArticleId: the article's own id); GET articlecomments/GetComments
 * (issueId, articleId) gives the thread.
 * POST articlecomments/PostComment (form: issueId, articleId, text, [parentPostId]) adds a comment to the
 * thread, EditComment (parentPostId: the edited post) changes its text; kept in memory while the server runs. Their
 * fileIds name pictures posted before to articlecomments/UploadAttachment (form: file, Base64), which answers the
 * file's id and URL (GET articlecomments/Attachment?id= gives it back); the thread lists them as the comment's Attachments.
 * POST articlecomments/AbuseReport (JSON or form: commentId, articleId, action) keeps the report of a comment of
 * that article and answers it with the comment's report count so far; an unknown comment is 404.
 * An issue id is the cid, the date (yyyyMMdd) and eight more digits.
 */
package contentserver;

import com.sun.net.httpserver.HttpExchange;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

final class CommentsCalls extends Calls {

    /** The comments posted while the server runs, each as the data set holds one (its text edited in place). */
    private final List<Element> posted = new ArrayList<>();

    /** The pictures uploaded so far, by file id. */
    private final Map<String, byte[]> uploads = new java.util.concurrent.ConcurrentHashMap<>();

    /** The abuse reports received so far ("commentId action"), in order. */
    final List<String> reports = new java.util.concurrent.CopyOnWriteArrayList<>();

    CommentsCalls(DataSet data) {
        super(data);
    }

    @Override
    boolean rest(HttpExchange ex, String method, String path, Map<String, String> query, byte[] body) throws Exception {
        StringBuilder out = new StringBuilder();
        if (path.equals("articles/GetStats")) {
            Map<String, Integer> counts = new LinkedHashMap<>();
            for (Element c : comments(query.get("issue"), null)) counts.merge(c.getAttribute("article"), 1, Integer::sum);
            out.append("[{\"Articles\":[");
            for (Map.Entry<String, Integer> e : counts.entrySet()) {
                out.append(out.charAt(out.length() - 1) == '[' ? "" : ",").append("{\"RegionId\":\"").append(e.getKey())
                        .append("\",\"ArticleId\":\"").append(articleId(query.get("issue"), e.getKey())).append("\",\"Comments\":").append(e.getValue())
                        .append(",\"LikeIt\":0,\"HateIt\":0}");
            }
            out.append("]}]");
        } else if (path.equals("articlecomments/GetComments")) {
            List<Element> thread = comments(query.get("issueId"), query.get("articleId"));
            out.append("{\"CommentCount\":").append(thread.size()).append(",\"Comments\":[");
            for (Element c : thread) {
                out.append(out.charAt(out.length() - 1) == '[' ? "" : ",").append("{\"Id\":\"").append(c.getAttribute("id"))
                        .append("\",\"PostId\":\"").append(c.getAttribute("id")).append("\",\"CommentKey\":\"").append(c.getAttribute("id"))
                        .append("\",\"AuthorId\":").append(c.getAttribute("author")).append(",\"Text\":\"")
                        .append(c.getTextContent().trim().replace("\\", "\\\\").replace("\"", "\\\"")).append("\",\"Attachments\":[");
                for (String file : c.getAttribute("files").split(" ")) {
                    if (!file.isEmpty()) out.append(out.charAt(out.length() - 1) == '[' ? "" : ",").append("{\"FileId\":\"").append(file)
                            .append("\",\"Url\":\"").append(attachmentUrl(ex, file)).append("\"}");
                }
                out.append("]}");
            }
            out.append("]}");
        } else if (path.equals("articlecomments/PostComment") || path.equals("articlecomments/EditComment")) {
            Map<String, String> form = ContentServer.query(new String(body, StandardCharsets.UTF_8));
            String issueId = form.get("issueId");
            if (issueId == null || issueId.length() < 16 || form.getOrDefault("text", "").isBlank()) {
                ContentServer.send(ex, 400, "application/json", "{\"message\":\"No text\"}".getBytes(StandardCharsets.UTF_8));
                return true;
            }
            Element comment = null;
            if (path.endsWith("EditComment")) {
                for (Element c : posted) if (c.getAttribute("id").equals(form.get("parentPostId"))) comment = c;
            } else {
                comment = data.root.getOwnerDocument().createElement("comment");
                comment.setAttribute("cid", issueId.substring(0, issueId.length() - 16));
                comment.setAttribute("date", issueId.substring(issueId.length() - 16, issueId.length() - 8));
                comment.setAttribute("article", form.get("articleId"));
                comment.setAttribute("id", "p" + (posted.size() + 1));
                comment.setAttribute("author", "1");
                synchronized (posted) { posted.add(comment); }
            }
            if (comment == null) return false;
            comment.setTextContent(form.get("text"));
            StringBuilder files = new StringBuilder();
            for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
                if (pair.startsWith("fileIds=") && uploads.containsKey(pair.substring(8))) files.append(' ').append(pair.substring(8));
            }
            comment.setAttribute("files", files.toString().trim());
            out.append("{\"Id\":\"").append(comment.getAttribute("id")).append("\"}");
        } else if (path.equals("articlecomments/UploadAttachment")) {
            String file = ContentServer.query(new String(body, StandardCharsets.UTF_8)).get("file");
            if (file == null) return false;
            String id = "f" + (uploads.size() + 1);
            uploads.put(id, java.util.Base64.getDecoder().decode(file));
            out.append("{\"FileId\":\"").append(id).append("\",\"Url\":\"").append(attachmentUrl(ex, id)).append("\"}");
        } else if (path.equals("articlecomments/Attachment") && uploads.containsKey(query.get("id"))) {
            ContentServer.send(ex, 200, "image/png", uploads.get(query.get("id")));
            return true;
        } else if (path.equals("articlecomments/AbuseReport")) {
            String raw = new String(body, StandardCharsets.UTF_8).trim();
            Map<String, String> form = new LinkedHashMap<>(query);
            if (raw.startsWith("{")) {
                for (Map.Entry<String, JsonElement> e : JsonParser.parseString(raw).getAsJsonObject().entrySet()) form.put(e.getKey(), e.getValue().getAsString());
            } else if (!raw.isEmpty()) {
                form.putAll(ContentServer.query(raw));
            }
            String id = form.get("commentId");
            boolean known = false;
            List<Element> all = new ArrayList<>(DataSet.elements(data.root, "comment"));
            synchronized (posted) { all.addAll(posted); }
            for (Element c : all) known |= c.getAttribute("id").equals(id) && c.getAttribute("article").equals(form.get("articleId"));
            if (!known || form.get("action") == null) {
                ContentServer.send(ex, 404, "application/json", "{\"message\":\"No such comment\"}".getBytes(StandardCharsets.UTF_8));
                return true;
            }
            reports.add(id + " " + form.get("action"));
            long count = reports.stream().filter(r -> r.startsWith(id + " ")).count();
            out.append("{\"CommentId\":\"").append(id).append("\",\"Action\":\"").append(form.get("action"))
                    .append("\",\"Reports\":").append(count).append("}");
        } else {
            return false;
        }
        ContentServer.send(ex, 200, "application/json", out.toString().getBytes(StandardCharsets.UTF_8));
        return true;
    }

    /** The article's own id for its region key "r<page>-<n>" (OrderCalls' layout: issue id-page-n); any other key stays. */
    private static String articleId(String issueId, String region) {
        return region.matches("r\\d+-\\d+") ? issueId + "-" + region.substring(1) : region;
    }

    /** Where an uploaded picture is given back, on the host the app asked. */
    private static String attachmentUrl(HttpExchange ex, String id) {
        return "http://" + ex.getRequestHeaders().getFirst("Host") + "/services/articlecomments/Attachment?id=" + id;
    }

    /** The comments of the issue (of one article when article is given), in the data set's order. */
    private List<Element> comments(String issueId, String article) {
        List<Element> out = new ArrayList<>();
        if (issueId == null || issueId.length() < 16) return out;
        String cid = issueId.substring(0, issueId.length() - 16);
        String date = issueId.substring(issueId.length() - 16, issueId.length() - 8);
        List<Element> all = new ArrayList<>(DataSet.elements(data.root, "comment"));
        synchronized (posted) { all.addAll(posted); }
        for (Element c : all) {
            if (c.getAttribute("cid").equals(cid) && c.getAttribute("date").replace("-", "").equals(date)
                    && (article == null || c.getAttribute("article").equals(article))) out.add(c);
        }
        return out;
    }
}
