package articles;

/** Makes a new ArticleViewModel on each get(); one shared provider (ArticleHolder.INSTANCE). */
public final class ArticleHolderProvider implements inject.Provider<ArticleViewModel> {

    @Override
    public ArticleViewModel get() {
        return new ArticleViewModel();
    }

    public static final class ArticleHolder {
        public static final ArticleHolderProvider INSTANCE = new ArticleHolderProvider();
    }
}
