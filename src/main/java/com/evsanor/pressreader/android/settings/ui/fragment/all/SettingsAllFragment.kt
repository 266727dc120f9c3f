/*
 * Builds the settings screen and wires each row to its action: debug mode, hotspot,
 * auto-translate, service choice, sign-out and cache clearing. onCreateView returns the root of
 * the view binding, and onViewCreated then finds the rows and attaches listeners, so it relies on
 * the binding being ready first. One SettingsViewModel holds the shared state and is exposed under
 * several property names for the listener and dialog-handler classes that receive the fragment.
 * Each dialog's answer goes to a separate handler class, built with an integer argument and this
 * fragment.
 */
package com.evsanor.pressreader.android.settings.ui.fragment.all

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope

import com.evsanor.pressreader.android.settings.databinding.FragmentSettinsAllBinding
import com.evsanor.pressreader.android.settings.databinding.SectionDebugBinding

import kotlinx.coroutines.launch

import app.di2.AppContainer
import app.dialogs.DialogClickHandler
import com.evsanor.pressreader.android.fragment.BaseFragment
import app.radio.ui.RadioDialogClickListener
import app.ui.dialogs.CommentDialogClickListener
import com.hola.ipad.stdviewer.R

import viewmodel.SettingsViewModel

import kotlinx.coroutines.Dispatchers

class SettingsAllFragment: Fragment() {

    val binding by viewBinding(FragmentSettinsAllBinding::inflate)
    private val settingsViewModel: SettingsViewModel by viewModels()

    fun getViewModel(): SettingsViewModel = settingsViewModel

    /**
     * The viewModel getter would get the JVM name getViewModel and clash with the function above,
     * so it is renamed here.
     */
    @get:JvmName("settingsViewModel")
    val viewModel: SettingsViewModel
        get() = settingsViewModel


    /** What the cache-clear dialog (DialogClickHandler) clears the data of: the view model's storage. */
    val presenter: SettingsViewModel
        get() = settingsViewModel

    /** The hotspot controller the hotspot switch asks for the location permission. */
    val mirovikController
        get() = AppContainer.getInstance().mirovikController

    /**
     * The inflater and container are not used; the screen is whatever the binding delegate gives
     * as its root.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = binding.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.sectionDebug.itemDebugMode.addOnValueChangedListener(SettingEnabledListener(binding.sectionDebug, this))
        binding.sectionInfo.debugSettingView.clickListener = RapidTapGuard(binding.sectionInfo, this)
        // The starting state is the inverse of the view model's flag, so hotspotDisabled true
        // shows the item switched off.
        binding.sectionHotspot.itemHotspot.setSettingEnabled(!settingsViewModel.hotspotDisabled)
        binding.sectionHotspot.itemHotspot.addOnValueChangedListener(MirovikToggleAction(binding.sectionHotspot, this))
        // Translation: the auto-translate settings over the settings
        view.findViewById<View>(R.id.settings_auto_translate).setOnClickListener {
            // If the parent is not a BaseFragment, the safe cast yields null and null is passed as
            // the router.
            AppContainer.getInstance().navigationController.openAutoTranslateSettings((parentFragment as? BaseFragment)?.routerFragment)
        }
        // The account section: the service choice (CommentDialogClickListener stores the chosen one) and sign-out
        val services = AppContainer.getInstance().serviceManager
        view.findViewById<TextView>(R.id.settings_service_item).apply {
            // With no current service the text is null, which a TextView shows as empty.
            text = services.currentService?.name
            setOnClickListener {
                // The list is rebuilt on each click, and services without a name are dropped, so
                // dialog positions index this names array.
                val names = services.getServices().mapNotNull { it.name }.toTypedArray()
                AlertDialog.Builder(requireContext()).setTitle(R.string.settings_service)
                    .setItems(names, CommentDialogClickListener(1, names, this@SettingsAllFragment)).show()
            }
        }
        view.findViewById<View>(R.id.settings_sign_out).apply {
            // Login state is read once, when the view is built.
            visibility = if (services.isLoggedIn()) View.VISIBLE else View.GONE
            setOnClickListener {
                AlertDialog.Builder(requireContext()).setTitle(R.string.sign_out)
                    .setPositiveButton(R.string.btn_yes, RadioDialogClickListener(2, this@SettingsAllFragment))
                    .setNegativeButton(R.string.btn_no, null).show()
            }
        }
        // Clearing the cache: the chosen line of the three (cache; cache and data; all the app's data) on Clear
        view.findViewById<View>(R.id.settings_clear_cache).setOnClickListener {
            // The order here fixes the positions 0 to 2 of the three choices.
            val choices = arrayOf(getString(R.string.clear_cache), getString(R.string.clear_cache_and_data), getString(R.string.clear_app_data))
            AlertDialog.Builder(requireContext()).setTitle(R.string.settings_clear_cache)
                .setSingleChoiceItems(choices, 0, null)
                .setPositiveButton(R.string.clear, DialogClickHandler(1, this@SettingsAllFragment))
                .setNegativeButton(R.string.btn_cancel, null).show()
        }
    }

    // Reflects the debug-mode toggle in the item and stores it through the view model
    private class SettingEnabledListener(private val sectionBinding: SectionDebugBinding, private val fragment: SettingsAllFragment)
        : (Boolean) -> Unit {

        /**
         * Updates the row at once, then runs applyDebugEnabled on the IO dispatcher in
         * viewModelScope. The write outlives the fragment's view but is cancelled when the view
         * model is cleared.
         */
        override fun invoke(enabled: Boolean) {
            sectionBinding.itemDebugMode.setSettingEnabled(enabled)
            fragment.settingsViewModel.apply {
                viewModelScope.launch(Dispatchers.IO) { applyDebugEnabled(enabled) }
            }
        }
    }
}
