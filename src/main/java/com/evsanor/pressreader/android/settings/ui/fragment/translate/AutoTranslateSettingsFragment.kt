/*
 * Builds the auto-translate settings screen: two check boxes restored from saved preferences, one
 * row with a delete button for each saved language pair, a clickable disclaimer and, when the
 * "translation_open" argument is set, a visible toolbar with back navigation. The view model is
 * created lazily, with this fragment as its owner and store, through the helper functions, and
 * with the factory that onAttach fetches from the settings component. The factory lambda reads the
 * lateinit field, so onAttach must run before the view model is first read. The prompt check box
 * starts disabled whenever auto-translate is off.
 */
package com.evsanor.pressreader.android.settings.ui.fragment.translate

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.ViewModelProvider
import com.hola.ipad.stdviewer.R
import com.evsanor.pressreader.android.fragment.BaseBindingFragment
import com.evsanor.pressreader.android.newspaperview.NavigationClickListener
import com.evsanor.pressreader.android.newspaperview.SwitchClickListener
import com.evsanor.pressreader.android.settings.ui.view.AutoTranslationPairSettingsView
import app.subscription.DaggerSettingsComponent
import app.subscription.SettingsComponent
import java.util.Locale
import settingsbinding.FragmentAutoTranslateSettingsBinding
import textformat.TextFormatter
import translatepair.AutoTranslationPairClickListener
import translatesettings.AutoTranslateCheckListener
import translatesettings.AutoTranslatePromptCheckListener
import translatesettings.AutoTranslateViewModel
import translatesettings.AutoTranslationPairDeleteListener

class AutoTranslateSettingsFragment : BaseBindingFragment<FragmentAutoTranslateSettingsBinding>() {

    /**
     * Set in onAttach; reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var viewModelProvider: ViewModelProvider.Factory

    /**
     * Read once, on first use; false when there are no arguments or the key is absent.
     */
    private val translationOpen by lazy { arguments?.getBoolean("translation_open") ?: false }

    val viewModel: AutoTranslateViewModel by run {
        // This lazy does no locking; the store and extras helpers share this one instance, so both
        // resolve to this fragment.
        val owner = lazy(LazyThreadSafetyMode.NONE, ViewModelOwnerProvider(FragmentProvider(this)))
        createViewModelLazy(AutoTranslateViewModel::class, ViewModelStoreProvider(owner), TranslateCreationExtras(owner), { viewModelProvider })
    }

    override val bindingInflater: Function3<LayoutInflater, ViewGroup, Boolean, FragmentAutoTranslateSettingsBinding>
        get() = BindingInflater

    override fun FragmentAutoTranslateSettingsBinding.onViewBinded() {

        // The layout is fitted to the system windows only when the screen was opened with the
        // translation flag.
        getBinding().autoTranslateSettingsLayout.fitsSystemWindows = translationOpen

        // Auto-translate starts from the saved setting (the translation manager's, off until turned on); the prompt defaults to true.
        val isAutoTranslateOn = viewModel.appConfiguration.userSettings.preferences.getBoolean("auto_translation_in_settings",
            viewModel.appConfiguration.translationManager.preferences.isAutoTranslateEnabled())

        getBinding().autoTranslateCheckBox.apply {
            // The saved state is set before the listener is attached, so restoring it does not
            // fire the listener.
            isChecked = isAutoTranslateOn
            setOnCheckedChangeListener(AutoTranslateCheckListener(this@AutoTranslateSettingsFragment))
        }


        val isPromptTranslateOn = viewModel.appConfiguration.userSettings.preferences.getBoolean("can_offer_auto_translation", true)

        getBinding().autoTranslatePromptCheckBox.apply {
            // The listener is attached after the state is set here too, so the initial value
            // triggers no change.
            isChecked = isPromptTranslateOn
            setOnCheckedChangeListener(AutoTranslatePromptCheckListener(this@AutoTranslateSettingsFragment))
        }

        // The prompt row is disabled from the value read at bind time; nothing in this method
        // enables it again.
        if (!isAutoTranslateOn) {
            getBinding().apply {
                autoTranslatePromptTextView.isEnabled = false
                autoTranslatePromptCheckBox.isEnabled = false
            }
        }

        getBinding().disclaimerTextView.setOnClickListener(SwitchClickListener(3, this@AutoTranslateSettingsFragment));

        // Rows are appended in list order, and an empty list adds no rows. Each title uses the
        // display names of Locale(sourceLanguage) and Locale(targetLanguage) in the default
        // locale, so "en" and "fr" read as English and French on an English device.
        viewModel.appConfiguration.userSettings.getAutoTranslationLanguagePair().forEach { pair ->

                getBinding().optionsContainer.apply {
                    val container = this
                    val item = AutoTranslationPairSettingsView(requireContext()).apply {
                        layoutParams = ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                        // The delete listener is given both the container and this row, and the
                        // button's click listener pairs it with this row's language pair.
                        val onDelete = AutoTranslationPairDeleteListener(this@AutoTranslateSettingsFragment, container, this)
                        titleView.text = TextFormatter.format(context, context.getString(R.string.pref_auto_translate_from_to_option, Locale(pair.sourceLanguage).displayName, Locale(pair.targetLanguage).displayName), R.color.colorOnSecondary)
                        deleteButton.setOnClickListener(AutoTranslationPairClickListener(pair, onDelete))
                    }
                    addView(item)
                }
        }

        // Without the flag this method leaves the toolbar as it is; with the flag it is shown and
        // its navigation click is handled by a NavigationClickListener built with 1 and this
        // fragment.
        if (translationOpen) {
            getBinding().toolbar.apply {
                isVisible = true
                setNavigationOnClickListener(NavigationClickListener(1, this@AutoTranslateSettingsFragment))
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The held component is cast to DaggerSettingsComponent.ComponentImpl, which throws
        // ClassCastException for any other type; the factory is fetched again on each attach.
        viewModelProvider = (SettingsComponent.ComponentHolder.component as DaggerSettingsComponent.ComponentImpl).viewModelFactoryProvider.get()
    }
}
