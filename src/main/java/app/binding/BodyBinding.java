package app.binding;

import android.view.View;

import app.viewbinding.BindingViewHolder;

/**
 * Holder only: the body part of a content layout (ContentLayoutBinding.bodyContent); getRoot
 * returns the view given as rootView.
 */
public final class BodyBinding implements BindingViewHolder
{
    public final View rootView;

    public BodyBinding(final View rootView) {
        this.rootView = rootView;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
