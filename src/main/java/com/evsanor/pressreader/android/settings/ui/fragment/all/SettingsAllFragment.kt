package com.evsanor.pressreader.android.settings.ui.fragment.all

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope

import com.evsanor.pressreader.android.settings.databinding.FragmentSettinsAllBinding
import com.evsanor.pressreader.android.settings.databinding.SectionDebugBinding

import kotlinx.coroutines.launch

import viewmodel.SettingsViewModel

import kotlinx.coroutines.Dispatchers

class SettingsAllFragment: Fragment() {

    val binding by viewBinding(FragmentSettinsAllBinding::inflate)
    /**
     * Scoped to this fragment, so the model survives configuration changes.
     */
    private val settingsViewModel: SettingsViewModel by viewModels()

    fun getViewModel(): SettingsViewModel = settingsViewModel

    @get:JvmName("settingsViewModel")
    val viewModel: SettingsViewModel
        get() = settingsViewModel


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = binding.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.sectionDebug.itemDebugMode.addOnValueChangedListener(SettingEnabledListener(binding.sectionDebug, this))
        binding.sectionInfo.debugSettingView.clickListener = RapidTapGuard(binding.sectionInfo, this)
    }

    // Reflects the debug-mode toggle in the item and stores it through the view model
    private class SettingEnabledListener(private val sectionBinding: SectionDebugBinding, private val fragment: SettingsAllFragment)
        : (Boolean) -> Unit {

        override fun invoke(enabled: Boolean) {
            // The item is updated right away on the calling thread, before the save completes.
            sectionBinding.itemDebugMode.setSettingEnabled(enabled)
            fragment.settingsViewModel.apply {
                // The save runs in viewModelScope, so it is not cancelled when the fragment's view
                // is destroyed while the write is still in progress.
                viewModelScope.launch(Dispatchers.IO) { applyDebugEnabled(enabled) }
            }
        }
    }
}
