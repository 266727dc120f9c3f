/*
 * Holds the views of an inflated debug settings section: a LinearLayout root and the single
 * SettingsItemView row found under item_debug_mode. inflate inflates detached, adds the view to
 * parent only when asked, then defers to bind, which does the lookup and both casts.
 */
package com.evsanor.pressreader.android.settings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.evsanor.pressreader.android.settings.ui.view.SettingsItemView;
import com.hola.ipad.stdviewer.R;

import app.viewbinding.BindingViewHolder;
import app.viewbinding.ViewFinder;

/**
 * Binds layout/section_debug: the settings section with the debug-mode row.
 */
public final class SectionDebugBinding implements BindingViewHolder
{
    public final LinearLayout rootView;
    public final SettingsItemView itemDebugMode;

    public SectionDebugBinding(final LinearLayout rootView, final SettingsItemView itemDebugMode) {
        this.rootView = rootView;
        this.itemDebugMode = itemDebugMode;
    }

    /**
     * parent must be non-null whenever attachToParent is true, since it is dereferenced to add the
     * view.
     */
    public static SectionDebugBinding inflate(final LayoutInflater inflater, final ViewGroup parent, final boolean attachToParent) {
        final View view = inflater.inflate(R.layout.section_debug, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static SectionDebugBinding bind(final View view) {
        final int id = R.id.item_debug_mode;
        // The cast happens before the null check. A view of another type under this id throws
        // ClassCastException, while a null result passes through to the check below.
        final SettingsItemView itemDebugMode = (SettingsItemView)ViewFinder.findRequiredView(id, view);
        if (itemDebugMode != null) {
            return new SectionDebugBinding((LinearLayout)view, itemDebugMode);
        }
        // Reached when the lookup gives null; the message carries the id's resource name to show
        // which view was missing.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public final LinearLayout getRoot() {
        return this.rootView;
    }
}
