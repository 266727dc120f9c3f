package app.di2;

import com.evsanor.pressreader.android.reading.nativeflow.ArticleDetailsView;
import com.evsanor.pressreader.android.reading.nativeflow.comments.AddCommentView;
import com.evsanor.pressreader.android.reading.nativeflow.comments.BaseCommentsThreadView;
import com.evsanor.pressreader.android.reading.nativeflow.views.ArticleToolsBlock;

import ar.BookmarkView;
import com.evsanor.pressreader.android.search.SearchView;
import app.dialogs.VersionManager;
import app.authorization.AuthorizationManager;
import feed.FeedView;
import app.feed3.ArticleLoader;
import app.feed3.CategoryFeed;
import app.feed3.HomeFeedProvider;
import app.feed3.LibraryFeed;
import library.SectionView;
import app.reading.actions.ArticleActionsPopup;
import app.subscription2.TrialPresenter;
import preview.NotificationView;

/**
 * Extends AppComponent, so one implementation both feeds the builders' setDependencies and
 * performs these injections. ComponentHolder keeps it in a static field.
 */
public interface CatalogItemView extends AppComponent {
    /**
     * Parameter names do not always match their types (injectToolbar takes a LibraryFeed), so go
     * by the declared type.
     */
    void injectFeedView(FeedView feed);

    void injectSearchView(SearchView view);

    void injectPagesView(HomeFeedProvider fragment);

    void injectSectionView(SectionView sectionView);

    void injectToolbar(LibraryFeed provider);

    void injectAddCommentView(AddCommentView view);

    void injectArticleToolsBlock(ArticleToolsBlock scrollStateBlock);

    void injectBookmarkView(BookmarkView fragment);

    void injectShareDialog(TrialPresenter dialog);

    void injectArticleDetailsView(ArticleDetailsView block);

    void injectMenuView(ArticleLoader view);

    void injectHeaderView(CategoryFeed categoryView);

    void injectAdView(AppContainer view);

    void injectSubscriptionView(VersionManager btn);

    void injectNotificationView(NotificationView notificationView);

    void injectCommentsThreadView(BaseCommentsThreadView view);

    void injectPrintView(AuthorizationManager printView);

    void injectDialogView(ArticleActionsPopup dialogView);

    /** The trial prompt's presenter, under the name it asks with. */
    default void inject(TrialPresenter presenter) {
        injectShareDialog(presenter);
    }

    /** A category's feed, under the name it asks with. */
    default void injectCategoryFeed(CategoryFeed feed) {
        injectHeaderView(feed);
    }

    /** The home feed's pages, under the name they ask with. */
    default void injectHomeFeed(HomeFeedProvider feed) {
        injectPagesView(feed);
    }
}
