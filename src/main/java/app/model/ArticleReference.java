package app.model;

/**
 * An article's reference to a related story: the story's id and how its text is cut on the card
 * (lines shown, with or without the "more" mark).
 */
public final class ArticleReference {
    public String id;
    public EllipsisConfig ellipsisConfig;

    public ArticleReference() {
    }

    public ArticleReference(String id, EllipsisConfig ellipsisConfig) {
        this.id = id;
        this.ellipsisConfig = ellipsisConfig;
    }

    /** How a related story's text is cut: at most maxLines lines, then the "more" mark if showMore. */
    public static final class EllipsisConfig {
        public final int maxLines;
        public final boolean showMore;

        public EllipsisConfig(int maxLines, boolean showMore) {
            this.maxLines = maxLines;
            this.showMore = showMore;
        }
    }
}
