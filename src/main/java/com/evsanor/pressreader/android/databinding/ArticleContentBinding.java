/*
 * Inflates the article content layout without attaching it, adds it to the parent only when asked,
 * then has bind look up fifteen required IDs under the root in a fixed order. Binding stops at the
 * first missing ID, naming its resource. Each found view is cast by its position into the
 * constructor, which only stores them. adContainer is set to the same view as adFrameLayout.
 */
package com.evsanor.pressreader.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import reading.ArticleToolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.evsanor.pressreader.android.reading.nativeflow.views.AnimatedPagePreview;
import com.evsanor.pressreader.android.reading.nativeflow.views.ArticleToolsBlock;
import com.hola.ipad.stdviewer.R;

import app.viewbinding.BindingViewHolder;
import app.viewbinding.ViewFinder;

/**
 * Binds layout/article_content: the article pager (in its coordinator layout), its top and bottom toolbars (previous, page
 * preview, next), the bottom banner holder and the interstitial ad frame (background, progress,
 * ad, close button).
 */
public final class ArticleContentBinding implements BindingViewHolder
{
    /**
     * The inflated layout's root itself; bind casts the view it is given to FrameLayout, so the
     * layout's root must be one.
     */
    public final FrameLayout rootView;
    public final ViewPager2 viewPager;
    public final ArticleToolbar toolbar;
    public final FrameLayout bottomToolbar;
    public final ImageView bPrevious;
    public final AnimatedPagePreview pagePreview;
    public final ImageView bNext;
    public final FrameLayout bannerHolderBottom;
    public final FrameLayout adFrameLayout;
    /**
     * Kept as a plain View, because bind passes it on uncast.
     */
    public final View adBackground;
    public final ProgressBar progress;
    public final FrameLayout adFrame;
    public final ImageView adClose;
    public final ArticleToolsBlock articleToolsBlock;
    public final CoordinatorLayout coordinatorLayout;
    public final ImageView infoButton;
    /** The interstitial ad frame (adFrameLayout) under the name the article screen's touch handling reads. */
    public final FrameLayout adContainer;

    /**
     * Takes views that have already been found and does no lookup or checking of its own.
     */
    public ArticleContentBinding(final FrameLayout rootView, final ViewPager2 viewPager, final ArticleToolbar toolbar, final FrameLayout bottomToolbar, final ImageView bPrevious, final AnimatedPagePreview pagePreview, final ImageView bNext, final FrameLayout bannerHolderBottom, final FrameLayout adFrameLayout, final View adBackground, final ProgressBar progress, final FrameLayout adFrame, final ImageView adClose, final ArticleToolsBlock articleToolsBlock, final CoordinatorLayout coordinatorLayout, final ImageView infoButton) {
        this.rootView = rootView;
        this.viewPager = viewPager;
        this.toolbar = toolbar;
        this.bottomToolbar = bottomToolbar;
        this.bPrevious = bPrevious;
        this.pagePreview = pagePreview;
        this.bNext = bNext;
        this.bannerHolderBottom = bannerHolderBottom;
        this.adFrameLayout = adFrameLayout;
        this.adBackground = adBackground;
        this.progress = progress;
        this.adFrame = adFrame;
        this.adClose = adClose;
        this.articleToolsBlock = articleToolsBlock;
        this.coordinatorLayout = coordinatorLayout;
        this.infoButton = infoButton;
        // Same object as adFrameLayout, so both fields always refer to one view.
        this.adContainer = adFrameLayout;
    }

    public static ArticleContentBinding inflate(final LayoutInflater inflater, final ViewGroup parent, final boolean attachToParent) {
        // Inflates with attachToParent false so the root is returned rather than the parent, then
        // adds it by hand when asked; parent must be non-null in that case.
        final View view = inflater.inflate(R.layout.article_content, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static ArticleContentBinding bind(final View view) {
        // The order of this array is the order of the casts below, from index 0 for the pager
        // through 14 for the info button, so an ID added or moved here must be matched in the
        // constructor call.
        final int[] ids = {R.id.view_pager, R.id.toolbar, R.id.bottom_toolbar, R.id.b_previous, R.id.page_preview, R.id.b_next,
                R.id.banner_holder_bottom, R.id.ad_frame_layout, R.id.ad_background, R.id.ad_progress, R.id.ad_frame, R.id.ad_close, R.id.article_tools_block, R.id.coordinator_layout, R.id.info_button};
        final View[] found = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            // Looks up each ID through ViewFinder under the given root; a null result stops
            // binding at once, with the ID's resource name in the message.
            found[i] = ViewFinder.findRequiredView(ids[i], view);
            if (found[i] == null) {
                throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(ids[i])));
            }
        }
        // Each cast throws ClassCastException if the layout gives an ID a different view type than
        // the field expects.
        return new ArticleContentBinding((FrameLayout) view, (ViewPager2) found[0], (ArticleToolbar) found[1], (FrameLayout) found[2],
                (ImageView) found[3], (AnimatedPagePreview) found[4], (ImageView) found[5], (FrameLayout) found[6],
                (FrameLayout) found[7], found[8], (ProgressBar) found[9], (FrameLayout) found[10], (ImageView) found[11], (ArticleToolsBlock) found[12],
                (CoordinatorLayout) found[13], (ImageView) found[14]);
    }

    @Override
    public final FrameLayout getRoot() {
        // Returns the FrameLayout type, so callers get the root without a cast.
        return this.rootView;
    }
}
