package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.hola.ipad.stdviewer.R;

import app.viewbinding.BindingViewHolder;
import app.viewbinding.ViewFinder;

/**
 * Binding of layout article_content, the article reader's content: the article pager with its
 * toolbars and page buttons, the bottom banner and the interstitial ad overlay. The root is the
 * coordinatorLayout the article views attach their scrolling to.
 */
public final class ArticleBinding implements BindingViewHolder
{
    public final CoordinatorLayout rootView;
    public final ImageView adClose;
    public final FrameLayout adContainer;
    public final FrameLayout adFrame;
    public final FrameLayout adFrameLayout;
    public final ImageView bNext;
    public final ImageView bPrevious;
    public final FrameLayout bannerHolderBottom;
    public final LinearLayout bottomToolbar;
    public final ImageView infoButton;
    public final ProgressBar progress;
    public final Toolbar toolbar;
    public final ViewPager2 viewPager;
    public final CoordinatorLayout coordinatorLayout;

    public ArticleBinding(final CoordinatorLayout rootView, final ImageView adClose, final FrameLayout adContainer, final FrameLayout adFrame, final FrameLayout adFrameLayout, final ImageView bNext, final ImageView bPrevious, final FrameLayout bannerHolderBottom, final LinearLayout bottomToolbar, final ImageView infoButton, final ProgressBar progress, final Toolbar toolbar, final ViewPager2 viewPager) {
        this.rootView = rootView;
        this.adClose = adClose;
        this.adContainer = adContainer;
        this.adFrame = adFrame;
        this.adFrameLayout = adFrameLayout;
        this.bNext = bNext;
        this.bPrevious = bPrevious;
        this.bannerHolderBottom = bannerHolderBottom;
        this.bottomToolbar = bottomToolbar;
        this.infoButton = infoButton;
        this.progress = progress;
        this.toolbar = toolbar;
        this.viewPager = viewPager;
        this.coordinatorLayout = rootView;
    }

    /** Throws NullPointerException naming the first view the layout lacks. */
    public static ArticleBinding bind(final View view) {
        final ImageView adClose = (ImageView) require(R.id.ad_close, view);
        final FrameLayout adContainer = (FrameLayout) require(R.id.ad_container, view);
        final FrameLayout adFrame = (FrameLayout) require(R.id.ad_frame, view);
        final FrameLayout adFrameLayout = (FrameLayout) require(R.id.ad_frame_layout, view);
        final ImageView bNext = (ImageView) require(R.id.b_next, view);
        final ImageView bPrevious = (ImageView) require(R.id.b_previous, view);
        final FrameLayout bannerHolderBottom = (FrameLayout) require(R.id.banner_holder_bottom, view);
        final LinearLayout bottomToolbar = (LinearLayout) require(R.id.bottom_toolbar, view);
        final ImageView infoButton = (ImageView) require(R.id.info_button, view);
        final ProgressBar progress = (ProgressBar) require(R.id.progress, view);
        final Toolbar toolbar = (Toolbar) require(R.id.toolbar, view);
        final ViewPager2 viewPager = (ViewPager2) require(R.id.view_pager, view);
        return new ArticleBinding((CoordinatorLayout) view, adClose, adContainer, adFrame, adFrameLayout, bNext, bPrevious, bannerHolderBottom, bottomToolbar, infoButton, progress, toolbar, viewPager);
    }

    private static View require(final int id, final View view) {
        final View found = ViewFinder.findRequiredView(id, view);
        if (found == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        return found;
    }

    @Override
    public final View getRoot() {
        return (View) this.rootView;
    }
}
