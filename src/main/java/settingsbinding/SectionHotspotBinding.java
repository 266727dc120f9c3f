/*
 * Inflates or binds the hotspot section of the settings screen. inflate() creates the layout's
 * view and passes it to bind(), which finds the item_hotspot view and wraps it together with the
 * root. A missing item ends in an exception, never a binding.
 */
package settingsbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.evsanor.pressreader.android.settings.ui.view.SettingsItemView;
import com.hola.ipad.stdviewer.R;

import app.viewbinding.BindingViewHolder;
import app.viewbinding.ViewFinder;

/**
 * Binds layout/section_hotspot: the settings section with the hotspot switch.
 */
public final class SectionHotspotBinding implements BindingViewHolder
{
    public final LinearLayout rootView;
    public final SettingsItemView itemHotspot;

    public SectionHotspotBinding(final LinearLayout rootView, final SettingsItemView itemHotspot) {
        this.rootView = rootView;
        this.itemHotspot = itemHotspot;
    }

    public static SectionHotspotBinding inflate(final LayoutInflater inflater, final ViewGroup parent, final boolean attachToParent) {
        // Inflates with attach set to false and adds the view afterwards, so bind() gets the
        // inflated view itself rather than the parent. When attachToParent is true, parent must
        // not be null.
        final View view = inflater.inflate(R.layout.section_hotspot, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static SectionHotspotBinding bind(final View view) {
        // The root view is cast to LinearLayout, so a layout whose root is another type fails with
        // ClassCastException.
        final int id = R.id.item_hotspot;
        final SettingsItemView itemHotspot = (SettingsItemView)ViewFinder.findRequiredView(id, view);
        if (itemHotspot != null) {
            return new SectionHotspotBinding((LinearLayout)view, itemHotspot);
        }
        // Reached only when the finder returns null; the message carries the id's resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public final LinearLayout getRoot() {
        return this.rootView;
    }
}
