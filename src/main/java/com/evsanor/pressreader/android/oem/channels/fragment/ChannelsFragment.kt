/*
 * Shows a dialog with a list of catalog channels. The CatalogViewModel is built once for each
 * fragment instance, and the channel ids from the arguments are passed in, with the catalog
 * loaded, only on the first view creation, so recreated views reuse that data. Each view creation
 * inflates the layout, links the list's scrolling to the toolbar, wires the close and retry
 * buttons and observes item updates. The view references are dropped in onDestroyView.
 */
package com.evsanor.pressreader.android.oem.channels.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.di2.AppContainer
import app.catalog.viewmodel.CatalogViewModel
import channels.ChannelsItemsHandler
import listeners.CloseClickListener
import channels.RetryClickListener
import channels.ToolbarScrollListener
import com.google.android.gms.internal.ads.iv0
import com.hola.ipad.stdviewer.R
import com.evsanor.pressreader.android.fragment.BaseDialogFragment
import com.evsanor.pressreader.android.view.LoadingStatusView
import app.di4.AppInitializer

class ChannelsFragment : BaseDialogFragment() {

    companion object {
        const val INITIAL_STATE = 0
    }

    lateinit var viewModel: CatalogViewModel
    var loadingStatusView: LoadingStatusView? = null
    var channelsList: RecyclerView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        AppInitializer.instance?.component?.run {
            val resourcesManager = appModule.provideResourcesManager()
            iv0.e(resourcesManager)
            // The isInitialized check keeps the same model when the view is rebuilt; without a
            // component the model stays unset and the next read throws.
            if (!this@ChannelsFragment::viewModel.isInitialized) this@ChannelsFragment.viewModel = CatalogViewModel(resourcesManager)
        }

        // A missing argument gives an empty list, which still counts as set and still triggers a
        // load.
        val catalogIds = arguments?.getStringArrayList("CHANNEL_CIDS")?.toList() ?: emptyList<String>()
        // The channel ids are only taken once; later calls keep the first ones
        if (viewModel.channelIds == null) {
            viewModel.channelIds = catalogIds
            viewModel.loadCatalog()
        }

        val view = inflater.inflate(R.layout.oem_channels, container, false)
        channelsList = view.findViewById(R.id.oem_channels_list)
        loadingStatusView = view.findViewById(R.id.oem_channels_loading_status_view)
        channelsList?.run {
            layoutManager = LinearLayoutManager(context)
            val toolbar = view.findViewById<Toolbar>(R.id.oem_channels_toolbar)
            addOnScrollListener(ToolbarScrollListener(toolbar))
        }
        view.findViewById<View>(R.id.oem_channels_close).setOnClickListener(CloseClickListener(2, this))
        loadingStatusView.run {
            // If the layout has no loading view, no retry handler is attached.
            this?.button?.setOnClickListener(RetryClickListener(this@ChannelsFragment))
        }
        // Tied to viewLifecycleOwner so each observer ends with its view and rebuilt views do not
        // deliver items twice.
        viewModel.itemsLiveData.observe(viewLifecycleOwner, ChannelsItemsHandler(this))
        return view
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        activity?.run(AppContainer.getInstance().activityHelper::setup)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so these references are cleared to let the old views
        // be collected.
        channelsList = null
        loadingStatusView = null
    }
}
