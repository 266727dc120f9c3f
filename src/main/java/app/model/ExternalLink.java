package app.model;

/** A link under an article to a page outside the app (the article's source on the web). */
public final class ExternalLink {
    public final String url;

    public ExternalLink(String url) {
        this.url = url;
    }
}
