package app.model;

/** A link in an article's text to a web address (its tap opens the address). */
public final class ArticleLink {
    public final String url;

    public ArticleLink(String url) {
        this.url = url;
    }
}
