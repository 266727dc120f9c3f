package model;

/**
 * A picture of an article: its address, its size in pixels (null when unknown), caption and byline
 * as printed, and its id, title and caption as the server's article text names them (translated
 * with the article).
 */
public class ArticleImage {
    public String url;
    public android.util.Size size;
    public TextLayout text;
    public TextLayout byline;
    public int id;
    public String title;
    public String caption;

    public ArticleImage() {
    }

    /** A copy of other (its translated texts are then set on the copy). */
    public ArticleImage(ArticleImage other) {
        url = other.url;
        size = other.size;
        text = other.text;
        byline = other.byline;
        id = other.id;
        title = other.title;
        caption = other.caption;
    }

    public String url() {
        return url;
    }

    public String getUrl() {
        return url;
    }
}
