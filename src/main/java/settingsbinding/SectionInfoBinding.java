/*
 * Inflates or binds the info section of the settings screen. inflate() builds the layout's view
 * and hands it to bind(), which finds debug_setting_view and pairs it with the root. When that
 * view is absent, bind() throws instead of returning a binding.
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
 * Binds layout/section_info: the settings section with the app version row (its taps turn debug mode on).
 */
public final class SectionInfoBinding implements BindingViewHolder
{
    public final LinearLayout rootView;
    public final SettingsItemView debugSettingView;

    public SectionInfoBinding(final LinearLayout rootView, final SettingsItemView debugSettingView) {
        this.rootView = rootView;
        this.debugSettingView = debugSettingView;
    }

    public static SectionInfoBinding inflate(final LayoutInflater inflater, final ViewGroup parent, final boolean attachToParent) {
        // Inflation never attaches; the view is added to parent afterwards when asked, and bind()
        // always receives the inflated root. A null parent is only allowed when attachToParent is
        // false.
        final View view = inflater.inflate(R.layout.section_info, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static SectionInfoBinding bind(final View view) {
        // The root is cast to LinearLayout, so any other root type fails with ClassCastException.
        final int id = R.id.debug_setting_view;
        final SettingsItemView debugSettingView = (SettingsItemView)ViewFinder.findRequiredView(id, view);
        if (debugSettingView != null) {
            return new SectionInfoBinding((LinearLayout)view, debugSettingView);
        }
        // Runs only when the lookup gives null; the message names the missing id's resource.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public final LinearLayout getRoot() {
        return this.rootView;
    }
}
