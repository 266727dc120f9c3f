package model;

import java.util.ArrayList;
import java.util.List;

/**
 * An article of an issue: its ids, its text (title, subtitle, annotation, summary and paragraphs),
 * the page it is laid out on, the articles related to it and the readers' counters.
 */
public class Article {
    /** The article's id within its issue's layout. */
    public String id;
    /** The article's id on the content server (comments, votes, sharing). */
    public String articleId;
    /** The id the article is found by when it has no id of its own. */
    public String fallbackId;
    /** The article's key, unique across issues (issue id and article id). */
    public String key;
    public String language;

    public TextLayout title;
    public TextLayout subtitle;
    public TextLayout annotation;
    public TextLayout summary;
    public final List<TextLayout> paragraphs = new ArrayList<>();

    /** The page the article is laid out on; documentPage and pageInfo name the same page. */
    public DocumentPage page;
    public DocumentPage documentPage;
    public DocumentPage pageInfo;
    public Issue issue;
    public ShareTarget shareTarget;
    /** The article's categories (names), as custom analytics profiles are attached to them; null when none are known. */
    public List<String> categories;
    /** The articles this one links to (by id); those not yet among relatedArticles are loaded with them. */
    public List<Link> links = new ArrayList<>();
    /** The text layout of the article's card headline in a feed, made once by the feed's layout manager. */
    public android.text.Layout layout;
    /** The library issue the article was opened from, when it was opened from one (comments link back to it). */
    public app.library.MyLibraryItem publication;
    /** The options the article's detail view reads it with (set by the screen that opens it). */
    public Object readingOptions;
    /** A value reading statistics carry for the article beside its category (set by its feed). */
    public String extra;
    /** The web address the article is shared with, when the server gave one. */
    public String shareUrl;
    /** The article's id across the content server (the key reading statistics and the JSON export carry). */
    public String uid;
    /** Who wrote the article, as printed. */
    public TextLayout byline;
    /** The article's copyright line, as printed. */
    public TextLayout copyright;
    /** The article's rating on the server. */
    public int rate;
    /** How many comments (posts) the article's thread has. */
    public int postsCount;
    /** How many actions on the article wait offline to be sent (offline_actions). */
    public int offlineActionCount;
    /** The article this one continues (printed on an earlier page), or null. */
    public Ref continuedFrom;
    /** The address of the article on its source's site (the original of a translated text), or null. */
    public String sourceUrl;
    /** The article's pictures, in the order they are printed. */
    public ArrayList<ArticleImage> images = new ArrayList<>();
    /** The topics the server classified the article under. */
    public List<Tag> tags = new ArrayList<>();
    /** The article's regions on its page, in layout units. */
    public final List<PageRect> regions = new ArrayList<>();
    /** How many links the article has on its page. */
    public int linkCount;
    /** The article's media link on its page (a video or audio it plays), or null. */
    public Anchor mediaLink;
    /** The first and second anchors of the article on its page (where it starts and continues), or null. */
    public Anchor firstAnchor;
    public Anchor secondAnchor;
    /** The ids of the reader's collections the article is saved in, as the server last listed them. */
    public final List<String> collectionIds = new ArrayList<>();
    /** The related stories the article refers to, in order, with how each one's text is cut. */
    public final List<app.model.ArticleReference> references = new ArrayList<>();
    /** How the article's text is cut when it is shown as a related story; null shows it whole. */
    public app.model.ArticleReference.EllipsisConfig ellipsisConfig;
    /** The issue the article is in, as the search index reads it (id, title, date, language). */
    public final Target target = new Target();
    /** The picture a feed card shows for the article, once a thumbnail task found it. */
    public articles.Article2 thumbnail;
    /** The home-feed section the article came in, or null. */
    public com.evsanor.pressreader.android.reading.nativeflow.model.HomeFeedSection homeFeedSection;

    /** Articles shown with this one (continuations, sidebars); null when there are none to show. */
    public List<Article> relatedArticles;

    /** The article's place in its page's reading order. */
    public int order;
    public int commentCount;
    public int currentUserVote;
    public int likeItVotes;
    public int hateItVotes;
    /** The bookmark that keeps the article in the reader's collections; 0 when it is in none. */
    public long bookmarkId;
    /** The length of the article's text, counted once when first needed (0 until then). */
    public float charCount;
    /** How far the article was read (0 to 1); a reload starts it again. */
    public float readingProgress;
    /** The article's content blocks as its answer lists them (text, pictures, quotes). */
    public List<Object> blocks = new ArrayList<>();
    /** The section the article's answer names (the page's section otherwise, getSectionName). */
    public String section;
    /** When the article was published; null when its answer gives no date. */
    public java.util.Date publishedDate;
    /** The address of the article read aloud, when there is one. */
    public String audio;
    /** The access the reader has to the article's text, as its answer gives it. */
    public String access;
    /** Where the article comes from (its feed or publication), as its answer gives it. */
    public String origin;
    /** The readers' rating of the article. */
    public int rating;
    /** The ways the server offers to read the article (its access dialog lists them); null for none. */
    public List<String> accessOptions;

    public Article() {
    }

    public Article(String id, DocumentPage page) {
        this.id = id;
        setPage(page);
    }

    /** Places the article on a page (under all three names the page is read by). */
    public void setPage(DocumentPage page) {
        this.page = page;
        this.documentPage = page;
        this.pageInfo = page;
    }

    public String getId() {
        return id;
    }

    /** The collections that hold the article, as the server listed them: see ArticleAvailability.applyCollections. */
    public void setCollections(com.google.gson.JsonArray collections) {
        fq.ArticleAvailability.applyCollections(this, collections);
    }

    public String id() {
        return id;
    }

    /** The collections that hold the article, as the article tools loaded them (their ids; in none: no bookmark). */
    public void setCollections(List<pagesets.UserCollection> collections) {
        collectionIds.clear();
        if (collections != null) {
            for (pagesets.UserCollection collection : collections) {
                collectionIds.add(collection.getId());
            }
        }
        if (collectionIds.isEmpty()) {
            bookmarkId = 0;
        } else if (bookmarkId == 0) {
            bookmarkId = 1;
        }
    }

    public String articleId() {
        return articleId;
    }

    public String getKey() {
        return key;
    }

    public String key() {
        return key;
    }

    /** The title; with orSubtitle, the subtitle stands in for a missing title. */
    public TextLayout getTitle(boolean orSubtitle) {
        if (title == null && orSubtitle) {
            return subtitle;
        }
        return title;
    }

    public TextLayout getTitleInfo(boolean orSubtitle) {
        return getTitle(orSubtitle);
    }

    /** The title's text, empty without a title. */
    public String headline() {
        TextLayout headline = getTitle(true);
        return headline == null || headline.text == null ? "" : headline.text;
    }

    public TextLayout getAnnotation() {
        return annotation;
    }

    /** The summary's text, else the annotation's; null when the article has neither. */
    public String getSummary() {
        if (summary != null && summary.text != null) {
            return summary.text;
        }
        return annotation == null ? null : annotation.text;
    }

    /** The teaser a card shows in the lines its summary leaves free: the summary (or annotation). */
    public String teaserText() {
        return getSummary();
    }

    /**
     * The second block of a compact card, under its title lines: the subtitle's text, else the
     * summary (or annotation); null when there is none.
     */
    public String getSupplements() {
        if (subtitle != null && subtitle.text != null && !subtitle.text.isEmpty()) {
            return subtitle.text;
        }
        return getSummary();
    }

    /**
     * The article's text, one string a part: the title, subtitle and annotation when asked for and
     * present, then the paragraphs.
     */
    public ArrayList<String> getText(boolean withTitle, boolean withSubtitle, boolean withAnnotation) {
        ArrayList<String> parts = new ArrayList<>();
        if (withTitle && title != null && title.text != null) {
            parts.add(title.text);
        }
        if (withSubtitle && subtitle != null && subtitle.text != null) {
            parts.add(subtitle.text);
        }
        if (withAnnotation && annotation != null && annotation.text != null) {
            parts.add(annotation.text);
        }
        for (TextLayout paragraph : paragraphs) {
            if (paragraph.text != null) {
                parts.add(paragraph.text);
            }
        }
        return parts;
    }

    public List<String> splitText(boolean withTitle, boolean withSubtitle, boolean withAnnotation) {
        return getText(withTitle, withSubtitle, withAnnotation);
    }

    /** The article itself (when withSelf) followed by its related articles (when withRelated). */
    public List<Article> getSubArticles(boolean withSelf, boolean withRelated) {
        List<Article> articles = new ArrayList<>();
        if (withSelf) {
            articles.add(this);
        }
        if (withRelated && relatedArticles != null) {
            articles.addAll(relatedArticles);
        }
        return articles;
    }

    public boolean hasComments() {
        return commentCount > 0;
    }

    public boolean isInCollection() {
        return bookmarkId != 0;
    }

    public void setSection(com.evsanor.pressreader.android.reading.nativeflow.model.HomeFeedSection section) {
        this.homeFeedSection = section;
    }

    /** The id the article's translations are kept under: its content id. */
    public String getTranslationId() {
        return getContent().id;
    }

    public void setEllipsisConfig(app.model.ArticleReference.EllipsisConfig config) {
        this.ellipsisConfig = config;
    }

    /**
     * What an invite link for the article carries to open it again: its web address when the
     * server gave one, else its content id.
     */
    public String getDeepLinkValue() {
        return shareUrl != null && !shareUrl.isEmpty() ? shareUrl : getContent().id;
    }

    /** The article's statistics as the issue's stats answer gives them: comments, "like it" and "hate it" votes. */
    public void setPageStats(int comments, int likeItVotes, int hateItVotes) {
        this.commentCount = comments;
        this.likeItVotes = likeItVotes;
        this.hateItVotes = hateItVotes;
    }

    public void setVotes(int currentUserVote, int likeItVotes, int hateItVotes) {
        this.currentUserVote = currentUserVote;
        this.likeItVotes = likeItVotes;
        this.hateItVotes = hateItVotes;
    }

    @Override
    public String toString() {
        return headline();
    }

    /** The key the article's content is known by across its places in a feed: its key, else its id. */
    public String contentKey() {
        return key != null ? key : id;
    }

    /** The name of the section the article's page is in; null before the article is placed. */
    /** The title, as getTitle(orSubtitle). */
    public TextLayout title(boolean orSubtitle) {
        return getTitle(orSubtitle);
    }

    /** The article with its related ones, as getSubArticles(withSelf, withRelated). */
    public List<Article> relatedArticles(boolean withSelf, boolean withRelated) {
        return getSubArticles(withSelf, withRelated);
    }

    /** The article's text blocks, as getText(withTitle, withSubtitle, withAnnotation). */
    public List<String> textBlocks(boolean withTitle, boolean withSubtitle, boolean withAnnotation) {
        return getText(withTitle, withSubtitle, withAnnotation);
    }

    /** The article's pictures. */
    public ArrayList<ArticleImage> getImages() {
        return images;
    }

    public List<ArticleImage> images() {
        return images;
    }

    /**
     * Where the article is laid out on its page: its regions (with withRelated those of its
     * related articles too) and the text blocks of its title and paragraphs.
     */
    public Layout getLayout(boolean withRelated) {
        Layout layout = new Layout(new ArrayList<>(regions));
        if (withRelated && relatedArticles != null) {
            for (Article related : relatedArticles) {
                if (related != null && related != this) {
                    layout.regions.addAll(related.regions);
                }
            }
        }
        if (title != null) {
            layout.blocks.addAll(title.blocks);
        }
        for (TextLayout paragraph : paragraphs) {
            layout.blocks.addAll(paragraph.blocks);
        }
        return layout;
    }

    /** The name of the article's source (its publication's title), or null. */
    public String getSourceName() {
        return issue != null ? issue.getTitle() : null;
    }

    /** The library issue the article belongs to, or null when its issue is not known. */
    public app.library.MyLibraryItem getNewspaper() {
        return issue != null ? issue.item : publication;
    }

    /** Where the article is printed (its page), or null when its page is not known. */
    public Location getLocation() {
        DocumentPage p = page != null ? page : documentPage;
        return p != null ? new Location(p.number) : null;
    }

    /** The category reading statistics group the article by: its first category, else its section. */
    public String getCategory() {
        if (categories != null && !categories.isEmpty()) {
            return categories.get(0);
        }
        return getSectionName();
    }

    /**
     * The article's primary text as printed (before any translation): its title, or its subtitle
     * when it has no title and orSubtitle is set.
     */
    public TextLayout getPrimaryTranslation(boolean orSubtitle) {
        return getTitle(orSubtitle);
    }

    /** Where the article comes from: its issue (whose page previews show it), or null. */
    public Issue getSource() {
        return issue;
    }

    /** The date of the article's issue, or null when its issue is not known. */
    public java.util.Date getDate() {
        return shareTarget != null ? shareTarget.date() : issue != null ? issue.item.getIssueDate() : null;
    }

    public String getSectionName() {
        return page == null ? null : page.section;
    }

    /** The article as an item of the server's content (the id it is tracked and shared by). */
    public Content getContent() {
        Content content = new Content(articleId != null ? articleId : id);
        content.expandable = paragraphs.size() > 1;
        return content;
    }

    /** An article as content: its id on the content server, or its layout id when it has none. */
    public static final class Content {
        public final String id;
        /** True when the article has more text than its first paragraph, which a text-mode preview shows. */
        public boolean expandable;

        public Content(String id) {
            this.id = id;
        }
    }

    /** A link from the article to another article, by the other's id. */
    public static final class Link {
        public String id;

        public Link() {
        }

        public Link(String id) {
            this.id = id;
        }
    }

    /** Where an article is printed: the number of its page. */
    public static final class Location {
        public final int page;

        public Location(int page) {
            this.page = page;
        }
    }

    /** A reference to another article (the one this one continues). */
    public static final class Ref {
        public final Article article;

        public Ref(Article article) {
            this.article = article;
        }

        /** The article referred to. */
        public Article source() {
            return article;
        }
    }

    /** The article's largest picture (the first when none has a size); null without pictures. */
    public ArticleImage getBestImage() {
        ArticleImage best = null;
        long bestArea = -1;
        for (ArticleImage image : images) {
            long area = image.size == null ? 0 : (long) image.size.getWidth() * image.size.getHeight();
            if (area > bestArea) {
                best = image;
                bestArea = area;
            }
        }
        return best;
    }

    /** A topic the article is classified under, with how much it weighs for the article. */
    public static final class Tag {
        public String id;
        public String displayName;
        public double weight;
    }

    /** The article's place on its page: the regions its text covers, and its text blocks. */
    public static final class Layout extends TextLayout {
        public final List<PageRect> regions;

        public Layout(List<PageRect> regions) {
            super(null);
            this.regions = regions;
        }
    }

    /** A tappable area of the article on its page (a media link or an anchor) and where it leads. */
    public static final class Anchor {
        public PageRect area;
        public String url;
    }

    /** The issue of the article as the search index keys it; read when asked, so it follows the article's issue. */
    public final class Target {
        public String getIssueId() {
            if (issue != null) {
                return issue.getId();
            }
            return shareTarget != null ? shareTarget.issueId : null;
        }

        public String getTitle() {
            if (issue != null) {
                return issue.getTitle();
            }
            return shareTarget != null ? shareTarget.getTitle() : null;
        }

        public java.util.Date getDate() {
            return Article.this.getDate();
        }

        /** The article's language, else its issue's. */
        public String getLanguageCode() {
            if (language != null) {
                return language;
            }
            return issue != null ? issue.getLanguage() : null;
        }
    }
}
