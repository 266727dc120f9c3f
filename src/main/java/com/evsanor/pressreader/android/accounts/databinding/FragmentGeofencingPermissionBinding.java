/*
 * Binds the geofencing permission layout to its root frame and the content frame inside it.
 * inflate builds the tree and passes it to bind, which casts the root and finds the content frame
 * with ViewFinder.findRequiredView. bind can also wrap a view that was inflated somewhere else.
 */
package com.evsanor.pressreader.android.accounts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.hola.ipad.stdviewer.R;

import app.viewbinding.BindingViewHolder;
import app.viewbinding.ViewFinder;

/**
 * Binds layout/fragment_geofencing_permission: the container the location request's content is built into.
 */
public final class FragmentGeofencingPermissionBinding implements BindingViewHolder
{
    public final FrameLayout rootView;
    public final FrameLayout flContent;

    public FragmentGeofencingPermissionBinding(final FrameLayout rootView, final FrameLayout flContent) {
        this.rootView = rootView;
        this.flContent = flContent;
    }

    public static FragmentGeofencingPermissionBinding inflate(final LayoutInflater inflater, final ViewGroup parent, final boolean attachToParent) {
        // The parent is used only for layout params; when attachToParent is true it is added by
        // hand, so parent must not be null then.
        final View view = inflater.inflate(R.layout.fragment_geofencing_permission, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static FragmentGeofencingPermissionBinding bind(final View view) {
        // Both the root and the fl_content view must be FrameLayouts, or the casts throw
        // ClassCastException.
        return new FragmentGeofencingPermissionBinding((FrameLayout) view,
                (FrameLayout) ViewFinder.findRequiredView(R.id.fl_content, view));
    }

    /**
     * Narrows the return type to FrameLayout, so callers need no cast.
     */
    @Override
    public final FrameLayout getRoot() {
        return this.rootView;
    }
}
