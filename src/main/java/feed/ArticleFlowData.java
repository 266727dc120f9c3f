package feed;

import articles.Article2;
import model.Article;

/**
 * One article row of a feed: the article, the view type that shows it (2, the plain article card,
 * unless the feed picks another), and what the adapter tells the row about its place: its width in
 * pixels, whether it is the left cell of a pair, whether it is expanded and the label of its
 * expand control.
 */
public class ArticleFlowData implements FeedItemModel {
    public Article article;

    /** How the card shows the article's picture (compact on a phone's search results); null: as its layout does. */
    public com.evsanor.pressreader.android.publications.adapter.CardImageMode thumbnailImage;
    public int viewType = 2;
    public int width;
    public boolean isLeft;
    public Meta meta;
    public String expandLabel;
    public Config config;
    /** The picture the row shows, resolved by the feed; null for a row without one. */
    public Article2 image;
    /** What the card shows once its related stories are known; null until then. */
    public DisplayOptions displayOptions;

    public ArticleFlowData() {
    }

    public ArticleFlowData(Article article) {
        this.article = article;
    }

    /** What a single-article row shows of its article (ArticleBinder's FLAG_ bits): picture and summary. */
    public static class Flags {
        public int value = app.catalog2.ArticleBinder.FLAG_IMAGE | app.catalog2.ArticleBinder.FLAG_SUMMARY;
    }

    /** The row's state in the list: expanded rows show their summary under the title. */
    public static class Meta {
        public boolean expanded;

        public Meta(boolean expanded) {
            this.expanded = expanded;
        }
    }

    /**
     * Which parts of the card the feed shows for the row (header space, footer space, top image,
     * bottom bar) and the image's size in dp where the row is not laid out yet.
     */
    public static class Config {
        public final boolean headerSpace;
        public final boolean footerSpace;
        public final boolean topImage;
        public final boolean bottomBar;
        public final int imageSizeDp;

        public Config(boolean headerSpace, boolean footerSpace, boolean topImage, boolean bottomBar, int imageSizeDp) {
            this.headerSpace = headerSpace;
            this.footerSpace = footerSpace;
            this.topImage = topImage;
            this.bottomBar = bottomBar;
            this.imageSizeDp = imageSizeDp;
        }
    }

    /**
     * The parts of the card shown: the spaces, top image and bottom bar as in Config, and the
     * related stories with their images and sources.
     */
    public static class DisplayOptions {
        public final boolean headerSpace;
        public final boolean footerSpace;
        public final boolean topImage;
        public final boolean bottomBar;
        public final boolean related;
        public final boolean relatedImages;
        public final boolean relatedSources;

        public DisplayOptions(boolean headerSpace, boolean footerSpace, boolean topImage, boolean bottomBar,
                              boolean related, boolean relatedImages, boolean relatedSources) {
            this.headerSpace = headerSpace;
            this.footerSpace = footerSpace;
            this.topImage = topImage;
            this.bottomBar = bottomBar;
            this.related = related;
            this.relatedImages = relatedImages;
            this.relatedSources = relatedSources;
        }
    }

    @Override
    public String getKey() {
        return article == null ? null : article.getKey();
    }

    @Override
    public long getItemId() {
        String key = getKey();
        return key == null ? hashCode() : key.hashCode();
    }

    @Override
    public int getType() {
        return viewType;
    }
}
