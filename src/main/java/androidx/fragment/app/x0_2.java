package androidx.fragment.app;

/**
 * The app's own callbacks of the reading popups and text view dialogs (R8 moved the class into
 * this package; no such type in the fragment library). Every callback does nothing here:
 * subclasses (ArticlePopupCallbacks, ArticleFlowFragment, SearchHistoryListener, the reader's
 * anonymous listener) override the ones they answer.
 */
public class x0_2 {

    /** A popup or dialog pair of values (unused by default). */
    public void c(String str, String str2) {
    }

    /** The dialog was dismissed. */
    public void d() {
    }

    /** The primary action (share, open profile, or close after purchase). */
    public void e() {
    }

    /** The settings entry was chosen. */
    public void g() {
    }

    /** The page set was updated. */
    public void m() {
    }

    /** An article of the popup was opened (its text shown). */
    public void f(model.Article article) {
    }

    /** The page's script cleared its selection: the article chosen, or null for none. */
    public void h(model.Article article) {
    }

    /** An article's actions were asked for. */
    public void k(model.Article article) {
    }

    /** An article's view was long-pressed (the view, the article). */
    public void l(android.view.View view, model.Article article) {
    }

    /** The comment count of an article (by id) changed, as the page's script reports it. */
    public void i(int count, String articleId) {
    }

    /** The page asked for a search with these parameters. */
    public void j(com.google.android.gms.internal.ads.pa_2 searchParams) {
    }

    /** An article of the page was bookmarked (bookmarkId) or un-bookmarked (null), from the page's script. */
    public void updateBookmark(String articleId, String bookmarkId) {
    }
}
