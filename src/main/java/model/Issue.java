package model;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.library.MyLibraryItem;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;

import java.util.Set;

/**
 * The document of a downloaded issue: its pages in order and the articles laid out on them, read
 * from the layout file the library item downloaded (JSON: "Pages", each with its "Articles", each
 * article with its "Regions" on the page: X, Y, Width, Height in layout units; the download keeps it
 * zipped).
 */
public class Issue {
    public final MyLibraryItem item;
    private final List<DocumentPage> pages = new ArrayList<>();
    /** Whether the issue's pages are read right to left. */
    public boolean isReversed;

    /** Who is told of the document's changes while it is open; null once detached (ClearCallbackTask). */
    private Object listener;

    public void setListener(Object listener) {
        this.listener = listener;
    }

    public Issue(MyLibraryItem item) {
        this.item = item;
    }

    public MyLibraryItem getLibraryItem() {
        return item;
    }

    public MyLibraryItem getPublication() {
        return item;
    }

    /** The issue id (as the library item has it). */
    public String getId() {
        return item.getIssueId();
    }

    public String getTitle() {
        return item.getTitle();
    }

    /** The ISO code of the issue's language. */
    public String getLanguage() {
        return item.getIssueInfo().language;
    }

    /** The key the issue is stored under in the library: its issue id. */
    public String getKey() {
        return item.getIssueId();
    }

    public boolean isRightToLeft() {
        return isReversed;
    }

    public void addPage(DocumentPage page) {
        page.document = this;
        page.libraryItem = item;
        pages.add(page);
    }

    /** The pages in order; with onlyWithArticles, the pages that hold at least one article. */
    public List<DocumentPage> getPages(boolean onlyWithArticles) {
        if (!onlyWithArticles) {
            return pages;
        }
        List<DocumentPage> result = new ArrayList<>();
        for (DocumentPage page : pages) {
            if (!page.articles.isEmpty()) {
                result.add(page);
            }
        }
        return result;
    }

    /** The page with that number (counted from 1), or null. */
    public DocumentPage getPage(int number) {
        for (DocumentPage page : pages) {
            if (page.number == number) {
                return page;
            }
        }
        return null;
    }

    /** The articles page by page; withRelated adds each one's related articles after it. */
    public List<Article> getArticles(boolean withRelated) {
        List<Article> result = new ArrayList<>();
        for (DocumentPage page : pages) {
            for (Article article : page.articles) {
                result.addAll(article.getSubArticles(true, withRelated));
            }
        }
        return result;
    }

    /** The article with that server id or layout id, or null. */
    public Article findArticle(String id) {
        if (id == null) {
            return null;
        }
        for (Article article : getArticles(false)) {
            if (id.equals(article.articleId) || id.equals(article.id)) {
                return article;
            }
        }
        return null;
    }

    /** The article laid out in that region of a page (its layout id), or null. */
    public Article findArticleByRegion(String regionId) {
        for (Article article : getArticles(false)) {
            if (article.id != null && article.id.equals(regionId)) {
                return article;
            }
        }
        return null;
    }

    /** Whether the issue can be read as text: smart layout is on for it and it has articles. */
    public boolean isSmartFlowAvailable() {
        return item.getEnableSmart() && !getArticles(false).isEmpty();
    }

    @Override
    public String toString() {
        return String.valueOf(getKey());
    }

    public static Issue load(MyLibraryItem item) {
        return fromLibraryItem(item);
    }

    public static Issue create(MyLibraryItem item) {
        return fromLibraryItem(item);
    }

    /**
     * Reads the item's layout file. Null when the item has no layout yet or it cannot be read. A
     * page is numbered by its place in "Pages"; its "Name" is the printed label, "Width" and "Height"
     * its size.
     */
    public static Issue fromLibraryItem(MyLibraryItem item) {
        File file = item.getLayoutDir();
        if (!file.isFile()) {
            return null;
        }
        JsonObject layout;
        try {
            layout = JsonParser.parseString(layoutText(file)).getAsJsonObject();
        } catch (Exception e) {
            timber.log.Timber.e(e);
            return null;
        }
        Issue issue = new Issue(item);
        issue.isReversed = layout.has("RightToLeft") && layout.get("RightToLeft").getAsBoolean();
        JsonArray pages = layout.has("Pages") && !layout.get("Pages").isJsonNull()
                ? layout.getAsJsonArray("Pages") : new JsonArray();
        for (int i = 0; i < pages.size(); i++) {
            JsonObject pageJson = pages.get(i).getAsJsonObject();
            DocumentPage page = new DocumentPage(i + 1);
            page.name = string(pageJson, "Name");
            if (page.name != null) {
                page.pageLabel = page.name;
            }
            page.section = string(pageJson, "Section");
            if (pageJson.has("Width") && pageJson.has("Height")) {
                page.setLayout(new DocPage(0, 0, pageJson.get("Width").getAsFloat(), pageJson.get("Height").getAsFloat()));
            }
            issue.addPage(page);
            if (!pageJson.has("Articles") || pageJson.get("Articles").isJsonNull()) {
                continue;
            }
            JsonArray articles = pageJson.getAsJsonArray("Articles");
            for (int j = 0; j < articles.size(); j++) {
                Article article = parseArticle(articles.get(j).getAsJsonObject(), page, issue);
                article.order = j;
                page.articles.add(article);
            }
        }
        return issue;
    }

    /** The layout's JSON: the file is the zip archive the download keeps (its first entry), or the JSON itself. */
    private static String layoutText(File file) throws java.io.IOException {
        byte[] bytes = java.nio.file.Files.readAllBytes(file.toPath());
        if (bytes.length > 1 && bytes[0] == 'P' && bytes[1] == 'K') {
            try (java.util.zip.ZipInputStream zip = new java.util.zip.ZipInputStream(new java.io.ByteArrayInputStream(bytes))) {
                if (zip.getNextEntry() != null) {
                    return new String(zip.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
                }
            }
        }
        return new String(bytes, java.nio.charset.StandardCharsets.UTF_8);
    }

    private static Article parseArticle(JsonObject json, DocumentPage page, Issue issue) {
        Article article = new Article(string(json, "Id"), page);
        article.issue = issue;
        article.shareTarget = issue.item.getIssueInfo();
        article.articleId = string(json, "ArticleId");
        article.key = issue.getKey() + "/" + article.id;
        article.language = string(json, "Language");
        article.title = layout(json, "Title");
        article.subtitle = layout(json, "Subtitle");
        article.annotation = layout(json, "Annotation");
        article.summary = layout(json, "Summary");
        if (json.has("Regions") && !json.get("Regions").isJsonNull()) {
            for (JsonElement region : json.getAsJsonArray("Regions")) {
                JsonObject rect = region.getAsJsonObject();
                article.regions.add(new PageRect(rect.get("X").getAsInt(), rect.get("Y").getAsInt(),
                        rect.get("Width").getAsInt(), rect.get("Height").getAsInt()));
            }
        }
        if (json.has("Blocks") && !json.get("Blocks").isJsonNull()) {
            for (JsonElement block : json.getAsJsonArray("Blocks")) {
                article.paragraphs.add(new TextLayout(block.getAsString()));
            }
        }
        // the pictures, as ArticleJson writes them: address, size, caption and byline
        if (json.has("Images") && !json.get("Images").isJsonNull()) {
            for (JsonElement element : json.getAsJsonArray("Images")) {
                JsonObject picture = element.getAsJsonObject();
                ArticleImage image = new ArticleImage();
                image.url = string(picture, "Url");
                if (picture.has("Width") && picture.has("Height")) {
                    image.size = new android.util.Size(picture.get("Width").getAsInt(), picture.get("Height").getAsInt());
                }
                image.text = layout(picture, "Text");
                image.byline = layout(picture, "Byline");
                article.images.add(image);
            }
        }
        return article;
    }

    private static String string(JsonObject json, String name) {
        JsonElement value = json.get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static TextLayout layout(JsonObject json, String name) {
        String text = string(json, name);
        return text == null ? null : new TextLayout(text);
    }

    /** The issue date carried in an issue id (characters 4 to 12, yyyyMMdd), or null. */
    public static Date dateFromId(String issueId) {
        return ShareTarget.parseDate(issueId);
    }

    /** The library item the issue was read from, under the names the reader uses. */
    public MyLibraryItem getIssue() {
        return item;
    }

    public MyLibraryItem getNewspaper() {
        return item;
    }

    public MyLibraryItem libraryItem() {
        return item;
    }

    /** The issue id (the same as getId). */
    public String getIssueId() {
        return getId();
    }

    /** The publication's cid (the first four characters of the issue id). */
    public String getNewspaperId() {
        return item.getCid();
    }

    /** The issue date as yyyyMMdd (characters 5 to 12 of the issue id); null for a shorter id. */
    public String getIssueKey() {
        String id = getId();
        return id != null && id.length() >= 12 ? id.substring(4, 12) : null;
    }

    /** Whether the issue can be read in the smart (text) view: see isSmartFlowAvailable. */
    public boolean supportsSmartView() {
        return isSmartFlowAvailable();
    }

    /**
     * Loads the issue's page layouts off the main thread (the library item's layout, read once and
     * kept), so paging shows them at once; onDone runs on the main thread afterwards. The returned
     * disposable stops the work.
     */
    public Disposable prefetch(final Action onDone) {
        return item.loadLayout(false)
                .ignoreElement()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onDone, timber.log.Timber::e);
    }

    /** A bookmark the reader set in the issue: the pages it covers and what it holds. */
    public static final class Bookmark {
        public final Set<Integer> pages;
        public final List<Object> items = new ArrayList<>();

        public Bookmark(final Set<Integer> pages) {
            this.pages = pages;
        }

        /** Whether the bookmark is on any of the pages. */
        public boolean coversPages(final Set<Integer> numbers) {
            for (Integer number : numbers) {
                if (pages.contains(number)) {
                    return true;
                }
            }
            return false;
        }

        public List<Object> getItems() {
            return items;
        }
    }

    /** The bookmarks of the issue: one for each page that has articles saved to a collection, holding them. */
    public List<Bookmark> getBookmarks() {
        final List<Bookmark> bookmarks = new ArrayList<>();
        for (DocumentPage page : getPages(true)) {
            final Bookmark bookmark = new Bookmark(java.util.Collections.singleton(page.number));
            for (Article article : page.articles) {
                if (article.isInCollection()) {
                    bookmark.items.add(article);
                }
            }
            if (!bookmark.items.isEmpty()) {
                bookmarks.add(bookmark);
            }
        }
        return bookmarks;
    }

    /** The page preview image URL of the issue's library item for that service. */
    public String buildPreviewUrl(final int pageNumber, final com.evsanor.pressreader.android.core.Service service) {
        return item.getPreviewUrl(pageNumber, service);
    }

    /** The server ids of the issue's articles (the layout id where there is no server id), page by page. */
    public List<String> getArticleIds() {
        List<String> ids = new ArrayList<>();
        for (Article article : getArticles(false)) {
            ids.add(article.articleId != null ? article.articleId : article.id);
        }
        return ids;
    }

    /** The ids asked for in one request: up to 40 from start on. */
    public java.util.Collection<String> getArticleIdBatch(final int start) {
        List<String> ids = getArticleIds();
        int from = Math.max(0, Math.min(start, ids.size()));
        return new ArrayList<>(ids.subList(from, Math.min(ids.size(), from + 40)));
    }

    /** The articles as the issue's feed shows them: page by page, in their order on the page. */
    public List<Article> getDisplayArticles() {
        return getArticles(false);
    }
}
