/*
 * Holds the views of the auto-translate settings layout as public final fields, set once by the
 * constructor and never changed. It has no inflate or bind method, so the caller must find every
 * view first and pass them in. getRoot() gives back the root ConstraintLayout as a plain View.
 */
package settingsbinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.viewbinding.BindingViewHolder;

/**
 * Binds layout/fragment_auto_translate_settings (AutoTranslateSettingsFragment's BindingInflater finds
 * the views): the two switches, the disclaimer, the saved language pairs and the toolbar.
 */
public final class FragmentAutoTranslateSettingsBinding implements BindingViewHolder {
    /**
     * rootView is the one getRoot() returns; the other seven fields are the individual views the
     * fragment reads and updates.
     */
    public final ConstraintLayout rootView;
    public final AppCompatCheckBox autoTranslateCheckBox;
    public final AppCompatCheckBox autoTranslatePromptCheckBox;
    public final AppCompatTextView autoTranslatePromptTextView;
    public final ConstraintLayout autoTranslateSettingsLayout;
    public final AppCompatTextView disclaimerTextView;
    public final LinearLayoutCompat optionsContainer;
    public final Toolbar toolbar;

    /**
     * Arguments come in a fixed order. The two check boxes share a type, as do the two text views,
     * so swapping either pair still compiles but binds the wrong view.
     */
    public FragmentAutoTranslateSettingsBinding(ConstraintLayout rootView, AppCompatCheckBox autoTranslateCheckBox,
            AppCompatCheckBox autoTranslatePromptCheckBox, AppCompatTextView autoTranslatePromptTextView,
            ConstraintLayout autoTranslateSettingsLayout, AppCompatTextView disclaimerTextView,
            LinearLayoutCompat optionsContainer, Toolbar toolbar) {
        this.rootView = rootView;
        this.autoTranslateCheckBox = autoTranslateCheckBox;
        this.autoTranslatePromptCheckBox = autoTranslatePromptCheckBox;
        this.autoTranslatePromptTextView = autoTranslatePromptTextView;
        this.autoTranslateSettingsLayout = autoTranslateSettingsLayout;
        this.disclaimerTextView = disclaimerTextView;
        this.optionsContainer = optionsContainer;
        this.toolbar = toolbar;
    }

    /**
     * Returns the root handed to the constructor, widened to View for BindingViewHolder.
     */
    @Override
    public View getRoot() {
        return rootView;
    }
}
