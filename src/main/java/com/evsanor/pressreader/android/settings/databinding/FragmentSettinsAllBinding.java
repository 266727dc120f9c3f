/*
 * Holds the views of an inflated settings layout: a ScrollView root and bindings for three
 * included sections. Each section binding is built by that section's own bind from the view found
 * under its id. Both inflate overloads end in bind, which is the only place that looks up ids and
 * builds the object; the constructor only stores what it is given.
 */
package com.evsanor.pressreader.android.settings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.hola.ipad.stdviewer.R;

import app.viewbinding.BindingViewHolder;
import app.viewbinding.ViewFinder;

/**
 * Binds layout/fragment_settins_all: the scrolling list of the settings sections (the debug
 * section, included with the id section_debug, and the hotspot section).
 */
public final class FragmentSettinsAllBinding implements BindingViewHolder
{
    public final ScrollView rootView;
    public final SectionDebugBinding sectionDebug;
    public final settingsbinding.SectionInfoBinding sectionInfo;
    public final settingsbinding.SectionHotspotBinding sectionHotspot;

    public FragmentSettinsAllBinding(final ScrollView rootView, final SectionDebugBinding sectionDebug, final settingsbinding.SectionInfoBinding sectionInfo,
            final settingsbinding.SectionHotspotBinding sectionHotspot) {
        this.rootView = rootView;
        this.sectionHotspot = sectionHotspot;
        this.sectionDebug = sectionDebug;
        this.sectionInfo = sectionInfo;
    }

    public static FragmentSettinsAllBinding inflate(final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The view is always inflated detached and then added by hand. So parent must be non-null
     * whenever attachToParent is true, because it is dereferenced to add the view.
     */
    public static FragmentSettinsAllBinding inflate(final LayoutInflater inflater, final ViewGroup parent, final boolean attachToParent) {
        final View view = inflater.inflate(R.layout.fragment_settins_all, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Only the debug section's lookup is tested for null here; the info and hotspot lookups go
     * straight into their bind calls. The root is cast to ScrollView, so a layout with another
     * root type fails with ClassCastException instead.
     */
    public static FragmentSettinsAllBinding bind(final View view) {
        final int id = R.id.section_debug;
        final View sectionDebug = ViewFinder.findRequiredView(id, view);
        if (sectionDebug != null) {
            return new FragmentSettinsAllBinding((ScrollView)view, SectionDebugBinding.bind(sectionDebug),
                    settingsbinding.SectionInfoBinding.bind(ViewFinder.findRequiredView(R.id.section_info, view)),
                    settingsbinding.SectionHotspotBinding.bind(ViewFinder.findRequiredView(R.id.section_hotspot, view)));
        }
        // Reached only when the debug section lookup returns null; the message names the missing
        // id by its resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public final ScrollView getRoot() {
        return this.rootView;
    }
}
