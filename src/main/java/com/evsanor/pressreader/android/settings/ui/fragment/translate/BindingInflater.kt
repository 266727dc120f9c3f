/*
 * Inflates the auto-translate settings layout and builds its view binding after checking that each
 * required child view is there. The root is inflated without a parent attachment and is added to
 * the parent only when asked. Before each lookup the ID being checked is stored in id, so if a
 * view is missing the exception names the first one that was not found. Two of the looked-up views
 * only have to exist and are not passed to the binding.
 */
package com.evsanor.pressreader.android.settings.ui.fragment.translate

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.hola.ipad.stdviewer.R
import settingsbinding.FragmentAutoTranslateSettingsBinding

object BindingInflater : Function3<LayoutInflater, ViewGroup, Boolean, FragmentAutoTranslateSettingsBinding> {

    override fun invoke(layoutInflater: LayoutInflater, viewGroup: ViewGroup, attachToRoot: Boolean): FragmentAutoTranslateSettingsBinding {

        // Passing false stops inflate from attaching the view itself, while the parent still
        // supplies layout params; the branch below is the only place where it is added.
        val rootView = layoutInflater.inflate(R.layout.fragment_auto_translate_settings, viewGroup, false)

        if (attachToRoot) {
            viewGroup.addView(rootView)
        }

        // Example: if the prompt check box is absent, id is R.id.auto_translate_prompt_check_box
        // when the lookup fails, and the message names that view.
        var id = R.id.auto_translate_check_box
        val autoTranslateCheckBox = ViewBindings.findChildViewById<AppCompatCheckBox>(rootView, R.id.auto_translate_check_box)
        if (autoTranslateCheckBox != null) {
            id = R.id.auto_translate_prompt_check_box
            val autoTranslatePromptCheckBox = ViewBindings.findChildViewById<AppCompatCheckBox>(rootView, R.id.auto_translate_prompt_check_box)
            if (autoTranslatePromptCheckBox != null) {
                id = R.id.auto_translate_prompt_text_view
                val autoTranslatePromptTextView = ViewBindings.findChildViewById<AppCompatTextView>(rootView, R.id.auto_translate_prompt_text_view)
                if (autoTranslatePromptTextView != null) {
                    id = R.id.auto_translate_text_view
                    // This text view is required to exist, but it is not kept in the binding.
                    if (ViewBindings.findChildViewById<AppCompatTextView>(rootView, R.id.auto_translate_text_view) != null) {
                        // The root of the layout must be a ConstraintLayout; it is passed to the
                        // binding twice, first and fifth.
                        val layout = rootView as ConstraintLayout
                        id = R.id.disclaimer_text_view
                        val disclaimerTextView = ViewBindings.findChildViewById<AppCompatTextView>(rootView, R.id.disclaimer_text_view)
                        if (disclaimerTextView != null) {
                            id = R.id.options_container
                            val optionsContainer = ViewBindings.findChildViewById<LinearLayoutCompat>(rootView, R.id.options_container)
                            if (optionsContainer != null) {
                                id = R.id.toolbar
                                val toolbar = ViewBindings.findChildViewById<Toolbar>(rootView, R.id.toolbar)
                                if (toolbar != null) {
                                    id = R.id.translate_auto_text_view
                                    // Like the other text view above, this one is checked but not
                                    // kept.
                                    if (ViewBindings.findChildViewById<AppCompatTextView>(rootView, R.id.translate_auto_text_view) != null) {
                                        return FragmentAutoTranslateSettingsBinding(
                                            layout, autoTranslateCheckBox, autoTranslatePromptCheckBox, autoTranslatePromptTextView,
                                            layout, disclaimerTextView, optionsContainer, toolbar
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; the message carries the resource name of the
        // ID stored at that point.
        val resourceName = rootView.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
