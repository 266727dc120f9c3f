/*
 * Binds the article image gallery layout to typed view fields: inflate builds the layout and may
 * attach it, then bind looks each view up by id. The pager and the four playback views are looked
 * up through ViewFinder.findRequiredView, each in turn, and a null result stops the chain and
 * throws a NullPointerException naming that view's id. The dialog background and close button are
 * looked up with findViewById and may be null. getRoot returns the root frame for the
 * BindingViewHolder interface.
 */
package com.evsanor.pressreader.android.newspaperview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.hola.ipad.stdviewer.R;

import app.viewbinding.BindingViewHolder;
import app.viewbinding.ViewFinder;

/**
 * Binds layout/article_image_gallery: the image pager, the playback bar (previous, play, next)
 * over it and, in the dialog form of the layout, the dimmed background and the close button
 * (both null when the layout has none).
 */
public final class ArticleImageGalleryBinding implements BindingViewHolder
{
    public final FrameLayout rootView;
    public final ViewPager articleGallery;
    public final View dialogBackground;
    public final ImageView ivClose;
    public final View playbackControlBar;
    public final ImageView playbackControlNext;
    public final ImageView playbackControlPlay;
    public final ImageView playbackControlPrev;
    /** The root and the gallery pager under the names the layout listeners read. */
    public final FrameLayout root;
    public final ViewPager pager;

    /**
     * Sets root and pager to the same objects as rootView and articleGallery, so code reading
     * either name reaches the same views.
     */
    public ArticleImageGalleryBinding(final FrameLayout rootView, final ViewPager articleGallery, final View dialogBackground, final ImageView ivClose, final View playbackControlBar, final ImageView playbackControlNext, final ImageView playbackControlPlay, final ImageView playbackControlPrev) {
        this.rootView = rootView;
        this.articleGallery = articleGallery;
        this.dialogBackground = dialogBackground;
        this.ivClose = ivClose;
        this.playbackControlBar = playbackControlBar;
        this.playbackControlNext = playbackControlNext;
        this.playbackControlPlay = playbackControlPlay;
        this.playbackControlPrev = playbackControlPrev;
        this.root = rootView;
        this.pager = articleGallery;
    }

    /**
     * Inflates with no parent, so the root view is not attached anywhere.
     */
    public static ArticleImageGalleryBinding inflate(final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflation never attaches; when attachToParent is true the view is added afterwards, so
     * parent must be non-null then, and the binding's root stays the inflated view rather than the
     * parent.
     */
    public static ArticleImageGalleryBinding inflate(final LayoutInflater inflater, final ViewGroup parent, final boolean attachToParent) {
        final View view = inflater.inflate(R.layout.article_image_gallery, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static ArticleImageGalleryBinding bind(final View view) {
        // id is set to each view's id just before its lookup, so the final exception names the
        // first one that came back null; for example, if the play button is missing, the bar and
        // the next button were found and the message names playback_control_play.
        int id = R.id.article_gallery;
        final ViewPager articleGallery = (ViewPager)ViewFinder.findRequiredView(id, view);
        if (articleGallery != null) {
            // Optional views: only the dialog form of the layout has them
            final View dialogBackground = view.findViewById(R.id.dialog_background);
            final ImageView ivClose = (ImageView)view.findViewById(R.id.iv_close);
            id = R.id.playback_control_bar;
            final View playbackControlBar = ViewFinder.findRequiredView(id, view);
            if (playbackControlBar != null) {
                id = R.id.playback_control_next;
                final ImageView playbackControlNext = (ImageView)ViewFinder.findRequiredView(id, view);
                if (playbackControlNext != null) {
                    id = R.id.playback_control_play;
                    final ImageView playbackControlPlay = (ImageView)ViewFinder.findRequiredView(id, view);
                    if (playbackControlPlay != null) {
                        id = R.id.playback_control_prev;
                        final ImageView playbackControlPrev = (ImageView)ViewFinder.findRequiredView(id, view);
                        if (playbackControlPrev != null) {
                            // The layout's root view must be a FrameLayout, or this cast fails.
                            return new ArticleImageGalleryBinding((FrameLayout)view, articleGallery, dialogBackground, ivClose, playbackControlBar, playbackControlNext, playbackControlPlay, playbackControlPrev);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public final FrameLayout getRoot() {
        return this.rootView;
    }
}
