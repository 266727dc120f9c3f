/*
 * Binds a screen whose root FrameLayout holds a single child, article_content, and hands that
 * child to ArticleContentBinding.bind. The nested binding's views are therefore looked up under
 * that child rather than under the screen's root.
 */
package com.evsanor.pressreader.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.hola.ipad.stdviewer.R;

import app.viewbinding.BindingViewHolder;
import app.viewbinding.ViewFinder;

/**
 * Binds layout/fragment_articleview: a FrameLayout holding the article content (its own binding).
 */
public final class FragmentArticleviewBinding implements BindingViewHolder
{
    public final FrameLayout rootView;
    public final ArticleContentBinding articleContent;

    public FragmentArticleviewBinding(final FrameLayout rootView, final ArticleContentBinding articleContent) {
        this.rootView = rootView;
        this.articleContent = articleContent;
    }

    /**
     * Inflates without a parent, so the layout root's params are not resolved against any
     * container.
     */
    public static FragmentArticleviewBinding inflate(final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentArticleviewBinding inflate(final LayoutInflater inflater, final ViewGroup parent, final boolean attachToParent) {
        final View view = inflater.inflate(R.layout.fragment_articleview, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static FragmentArticleviewBinding bind(final View view) {
        // Only the container is looked up here; a missing inner view surfaces later, from
        // ArticleContentBinding.bind.
        final View content = ViewFinder.findRequiredView(R.id.article_content, view);
        if (content == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.article_content)));
        }
        // The root must be a FrameLayout, or this cast throws.
        return new FragmentArticleviewBinding((FrameLayout) view, ArticleContentBinding.bind(content));
    }

    @Override
    public final FrameLayout getRoot() {
        return this.rootView;
    }
}
