package app.publications.ui2

import android.view.View
import android.widget.Toast
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.dialogs.Resource
import app.publications.PublicationsHubViewModel
import app.publications.ui.HubAdapter
import catalog.filter.CoBrandingState
import com.evsanor.pressreader.android.publications.fragment.PublicationsHubFragment
import com.evsanor.pressreader.android.publications.model.HubItemView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import wp.AdvertisementViewBuilder

// The hub screen's observers (PublicationsHubFragment.onViewCreated): each one shows a state of
// the hub's view model.

/** The sections, as they are built, go to the hub's list. */
class SectionsCollector(
    private val owner: LifecycleOwner,
    private val flow: Flow<Resource<List<HubItemView<*>>>>,
    @Suppress("UNUSED_PARAMETER") continuation: Any?,
    private val fragment: PublicationsHubFragment,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            flow.collect { result ->
                val items = (result as? Resource.Success)?.data ?: return@collect
                val list = fragment.recyclerView ?: return@collect
                val adapter = fragment.hubAdapter ?: HubAdapter(fragment.viewModel, PublicationsHubCallbacks(fragment)).also {
                    fragment.hubAdapter = it
                    list.adapter = it
                }
                adapter.setItems(items)
            }
        }
    }
}

/** The choices a filter asks for (FilterStateHandler). */
class HubStateCollector(
    private val owner: LifecycleOwner,
    private val flow: Flow<CoBrandingState>,
    @Suppress("UNUSED_PARAMETER") continuation: Any?,
    private val fragment: PublicationsHubFragment,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            val handler = FilterStateHandler(fragment)
            flow.collect { handler(it) }
        }
    }
}

/** The refresh spinner runs while the sections load. */
class HubItemsObserver(private val fragment: PublicationsHubFragment) : (Resource<List<HubItemView<*>>>) -> Unit {
    override fun invoke(result: Resource<List<HubItemView<*>>>) {
        fragment.swipeRefresh?.isRefreshing = result is Resource.Loading
    }
}

/** A failed request shows its message. */
class ErrorStateObserver(private val fragment: PublicationsHubFragment) : (String?) -> Unit {
    override fun invoke(message: String?) {
        fragment.swipeRefresh?.isRefreshing = false
        if (!message.isNullOrEmpty()) Toast.makeText(fragment.safeContext(), message, Toast.LENGTH_LONG).show()
    }
}

/** The location prompt is a banner row of the sections: they are built again with or without it. */
class LocationPromptObserver(private val fragment: PublicationsHubFragment) : (Boolean?) -> Unit {
    override fun invoke(visible: Boolean?) {
        fragment.hubAdapter?.notifyDataSetChanged()
    }
}

/** Pull to refresh loads the catalog again. */
class HubRefreshListener(private val fragment: PublicationsHubFragment) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() = fragment.viewModel.refreshSubject.onNext(true)
}

/**
 * The edit button of the home's sections: offered only where an editor is (none here, so never
 * shown); its tap loads the sections again.
 */
class EditSectionsClickListener(private val fragment: PublicationsHubFragment) : View.OnClickListener {
    override fun onClick(v: View) = fragment.viewModel.reloadCatalog()
}

/** A bottom banner that could not load takes no room. */
class BottomBannerCallback(private val view: View) : AdvertisementViewBuilder.BannerSizeListener {
    override fun onBannerSized(bottomMargin: Int, sectionHeight: Int) {
        if (sectionHeight == 0) view.findViewById<View>(com.hola.ipad.stdviewer.R.id.banner_holder_bottom)?.visibility = View.GONE
    }
}
