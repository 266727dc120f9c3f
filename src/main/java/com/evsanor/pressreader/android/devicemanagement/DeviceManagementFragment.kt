/*
 * Sets up the device screen's view and runs its requests. onBindingCreated gets the view model
 * from the app component's factory, wires the close, retry and row-tap handlers, and starts two
 * collectors on the view's lifecycle: one passes devicesState to the list adapter, the other
 * reacts to deviceEvents. handleIntent runs each request in the view model's scope, where results
 * are published to those flows.
 */
package com.evsanor.pressreader.android.devicemanagement

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.DeviceStatusBinding
import app.devicemanagement.ActionClickListener
import app.devicemanagement.DeactivateDeviceAction
import app.devicemanagement.DeactivationHandler
import app.devicemanagement.DeviceListAdapter
import app.devicemanagement.DeviceManagementCollector
import app.devicemanagement.DeviceStatusCollector
import app.devicemanagement.LoadDeviceListAction
import app.di2.ComponentFactory
import app.di2.PlatformBridge
import logging.Logger
import app.util.update
import com.evsanor.pressreader.android.fragment.BaseDialogBindingFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The screen listing the account's authorized devices (get-activations), newest first; another
 * device's row deauthorizes it (unregister) after a confirmation. Its toolbar's close button calls
 * finish() (its router goes back one screen).
 */
class DeviceManagementFragment : BaseDialogBindingFragment<DeviceStatusBinding>() {

    lateinit var viewModel: DeviceManagementViewModel

    override fun bindingInflater(): (LayoutInflater, ViewGroup, Boolean) -> DeviceStatusBinding = DeviceStatusBinding::inflate

    override fun DeviceStatusBinding.onBindingCreated() {
        // Must run first, because the collectors and the first load below all read viewModel.
        viewModel = ViewModelProvider(viewModelStore,
            (PlatformBridge.component as ComponentFactory.Component).viewModelFactoryProvider.get())
            .get(DeviceManagementViewModel::class.java)
        toolbar.setNavigationOnClickListener(ActionClickListener(0, this@DeviceManagementFragment))
        dataStatusView.button.setOnClickListener { handleIntent(DeviceManagementIntent.LoadDevices) }
        val adapter = DeviceListAdapter()
        adapter.onItemClick = DeactivationHandler(this@DeviceManagementFragment)
        deviceList.layoutManager = LinearLayoutManager(requireContext())
        deviceList.adapter = adapter
        // Both collectors run in the view lifecycle's scope, so they stop when the view is
        // destroyed and start again with a new view.
        viewLifecycleOwner.lifecycleScope.launch { DeviceManagementCollector(viewLifecycleOwner, viewModel.devicesState, adapter).collect() }
        viewLifecycleOwner.lifecycleScope.launch { DeviceStatusCollector(viewLifecycleOwner, viewModel.deviceEvents, this@DeviceManagementFragment).collect() }
        // Runs after the collectors are launched; deviceEvents replays its last event, so a late
        // collector still sees it.
        handleIntent(DeviceManagementIntent.LoadDevices)
    }

    /** Runs the intent's request off the main thread; a failed load shows the error with Retry. */
    fun handleIntent(intent: DeviceManagementIntent) {
        // Runs in the view model's scope rather than the view's, so a started request keeps going
        // if the view is destroyed; Dispatchers.IO keeps the work off the main thread.
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            when (intent) {
                DeviceManagementIntent.LoadDevices -> {
                    // The loading event is posted before the load; if the load throws, the error
                    // event that follows replaces it.
                    viewModel.deviceEvents.update(viewModel.viewModelScope, DeviceManagementEvents.DeviceLoadingEvent)
                    runCatching { LoadDeviceListAction(viewModel, null).load() }.onFailure {
                        Logger.d(it)
                        viewModel.deviceEvents.update(viewModel.viewModelScope, DeviceManagementEvents.DeviceErrorEvent(0))
                    }
                }
                is DeviceManagementIntent.Deauthorize ->
                    DeactivateDeviceAction(viewModel, intent.id, intent.token, intent.arguments).deactivate()
            }
        }
    }
}
