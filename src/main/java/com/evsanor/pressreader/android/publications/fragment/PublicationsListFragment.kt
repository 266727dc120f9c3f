/*
 * Shows the hub items for a publications filter passed in the fragment arguments, backed by a
 * ServiceListViewModel. onAttach takes the view-model factory and the settings controller from the
 * app component, and onViewCreated builds the view model. It gives the view model its filter and
 * searchResult source only once, then observes its LiveData and wires up the toolbar, filter view,
 * list and hot-spot button. setLayoutMode, reached through loadContent, merges the server items,
 * the kept current items and a co-branding entry into the list, while showResults fills the
 * toolbar header from the same search result. viewModel is lateinit, so getTitle, getViewModel,
 * showResults and setLayoutMode must not run before onViewCreated assigns it.
 */
package com.evsanor.pressreader.android.publications.fragment

import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope

import app.catalog3.FilterItem
import app.catalog3.LayoutMode
import app.dialogs.Resource
import app.dialogs.data
import app.di2.AppComponentFactory
import app.di2.AppContext
import app.di2.ComponentHolder2
import app.publications.BrowseViewModelContract
import app.publications.CoBrandingLoader
import app.publications.HubItemsResultMapper
import app.publications.ListRefreshRunnable
import app.publications.ServiceList
import app.publications.ServiceListMapper
import app.publications.ServiceListViewModel
import app.publications.ServiceSelectionHandler
import app.publications.ServiceStringLoader
import app.publications.ui2.BackClickListener
import app.publications.ui2.CoBrandingObserver
import app.publications.ui2.DetailsListener
import app.publications.ui2.MirovikStateListener
import app.publications.ui2.MissingContentDialogListener
import app.publications.ui2.PublicationsListListener
import app.publications.ui2.SearchResultObserver
import app.publications.ui2.ToolbarInsetsCallback
import app.publications.ui2.UiEventObserver
import app.ui.ArticleDetailsPresenter
import app.ui.LoadingStateUtils
import app.ui.util.ViewUtils

import com.braze.ui.inappmessage.e_2
import com.google.android.gms.internal.ads.iv0
import com.google.android.gms.internal.ads.ti2
import com.hola.ipad.stdviewer.R
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.evsanor.pressreader.android.core.mirovik.ui.HotSpotFloatingButton
import com.evsanor.pressreader.android.publications.adapter.HubItemsAdapter
import com.evsanor.pressreader.android.publications.model.HubItemView
import com.evsanor.pressreader.android.publications.view.PublicationsFilterView
import com.evsanor.pressreader.android.publications.view.PublicationsListToolbar
import com.evsanor.pressreader.android.publications.view.PublicationsListView
import com.evsanor.pressreader.android.view.LoadingStatusView

import bus.EventBus as AppEventBus

import events.ServiceChangedEvent

import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import app.mirovik.MirovikController as AppSettings

class PublicationsListFragment : BasePublicationsFragment() {

    /**
     * Assigned in onAttach; because it is lateinit, reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModelProvider: ViewModelProvider.Factory
    lateinit var mirovikController: AppSettings

    /**
     * Set to null in onDestroyView, so the safe calls on it in setLayoutMode do nothing while
     * there is no view.
     */
    private var listView: PublicationsListView? = null
    private var hotSpotButton: HotSpotFloatingButton? = null
    /**
     * Lives in the fragment, not the view, so loadContent can reapply the last chosen mode each
     * time the view is built.
     */
    private var layoutMode = LayoutMode.Grid
    private lateinit var viewModel: ServiceListViewModel

    /**
     * Falls back to an empty title while the view model has no last query.
     */
    override fun getTitle(): String = viewModel.lastQuery ?: ""

    override fun getViewModel(): BrowseViewModelContract {
        return viewModel
    }

    /**
     * Binds the header from a loaded search result, or lets the base class handle the Idle or
     * missing case. The filter items reach the header only when applyFilters is true. HOME is
     * chosen over EXPLORE when the parent fragment's arguments hold an "IS_HOME" key.
     */
    override fun showResults(items: List<FilterItem>?, applyFilters: Boolean) {
        val it = viewModel.searchResult.value
        // A non-Idle result whose data is null takes neither branch, so nothing is shown; the same
        // holds when toolbar is null.
        if ((it != null && !((it is Resource.Idle)))) {
            it.data?.let {
                toolbar?.let {v ->
                    v.bindHeader(
                            getViewModel(),
                            it.title,
                            it.subtitle,
                            it.description,
                            it.imageUrl,
                            it.linkUrl,
                            if (applyFilters) items else null,
                            if (parentFragment?.arguments?.containsKey("IS_HOME") == true) ArticleDetailsPresenter.HOME else ArticleDetailsPresenter.EXPLORE,
                            it.sections,
                            it.categories ?: listOf(),
                            it.isFeatured)
                }
            }
        } else {
            super.showResults(items, applyFilters)
        }
    }

    override fun onItemsReset() {
    }

    /**
     * The mode is always stored, but the list is rebuilt only when a view exists and the result is
     * not Idle.
     */
    fun setLayoutMode(layoutMode: LayoutMode) {
        this.layoutMode = layoutMode

        val view = view
        val servicesResult = viewModel.searchResult.value
        if (view != null && servicesResult != null && servicesResult !is Resource.Idle) {
            if (servicesResult is Resource.Success) {
                // If the adapter is missing or is not a HubItemsAdapter, this is null and the kept
                // items below become an empty list.
                val currentItems = (listView?.itemsRecycler?.adapter as? HubItemsAdapter)?.currentList
                val serverItems = servicesResult.data?.items ?: emptyList()
                // Items of type 16 and items already among the server items are removed from the
                // current list before the co-branding entry is appended again.
                val items = currentItems?.filter { it.type != 16 && it !in serverItems } ?: ArrayList()
                val coBrandingItems = servicesResult.data?.coBranding?.let { config ->
                    listOf(HubItemView.CoBranding(config))
                }
                val itemsWithCoBranding = items + (coBrandingItems ?: emptyList())
                // Order is server items, then the kept current items, then co-branding. Example: 3
                // server items plus 5 other current items, one of them type 16, plus co-branding
                // gives 3 + 4 + 1 = 8.
                val brandedItems = serverItems + itemsWithCoBranding
                listView?.bindItems(brandedItems, viewModel.searchText, viewModel.searchRepository.currentFilter.mode)
                ti2.a(requireActivity(), viewModel.searchRepository.currentFilter, null)
                // The popup appears only when the merged list is empty and the caller asked for
                // it. It cannot be cancelled, so it closes only through the OK button, which is
                // handled by MissingContentDialogListener.
                if (brandedItems.isEmpty() && args.getBoolean("showPopupOnMissingContent", false)) {
                    AlertDialog.Builder(requireActivity()).setCancelable(false)
                            .setMessage(getString(R.string.deeplink_content_not_found))
                            .setPositiveButton(requireActivity().getString(R.string.btn_ok), MissingContentDialogListener(this))
                            .show()
                }
            }

            // Runs for any non-Idle result, not just Success, but only for the first page; a
            // result with null data has a null page and skips it.
            if (servicesResult.data?.page == 0) {
                LoadingStateUtils.showLoadingState(
                    servicesResult, view.findViewById<LoadingStatusView>(R.id.publications_list_loading_status_view),
                    null
                )
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Dagger member injection
        val component = ComponentHolder2.component as AppComponentFactory.AppComponent
        viewModelProvider = component.viewModelFactoryProvider.get()
        val controller = component.appComponent.appSettings()
        iv0.e(controller)
        mirovikController = controller
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        return inflater.inflate(R.layout.fragment_publications_list, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        listView = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The view model lives in the fragment's viewModelStore, so it outlives a destroyed view
        // and is found again when the view is rebuilt.
        viewModel = ViewModelProvider(viewModelStore, viewModelProvider)[ServiceListViewModel::class.java]

        (args.getParcelable<NewspaperFilter>("filter"))?.let { filter ->
            val haveIssues = args.getBoolean("haveIssues")
            val onlyTitles = args.getBoolean("onlyTitles")

            // A null filter means this view model has not been set up yet. When the view is
            // rebuilt, the existing searchResult and subscriptions are reused instead of being
            // created twice.
            if (viewModel.filter == null) {
                // apply changes the filter object taken from the arguments, and the same object is
                // later given to the search repository, so mode All applies there too.
                viewModel.filter = filter.apply {
                    if (viewModel.appConfiguration.catalog.showAllByDefault) {
                        mode = NewspaperFilter.Mode.All
                    }
                }
                // Example: haveIssues false, no search criteria and co-branding enabled still
                // gives hasMore true.
                viewModel.hasMore = haveIssues || viewModel.hasSearchCriteria() || viewModel.isCoBrandingEnabled
                // Co-branding overrides onlyTitles: with co-branding on, pinned is false even when
                // onlyTitles is true.
                viewModel.pinned = onlyTitles && !viewModel.isCoBrandingEnabled

                viewModel.searchRepository.currentFilter = filter
                // Kept in the view model's disposables, so this listener lasts as long as the view
                // model, not the view.
                viewModel.disposables.add(AppEventBus.instance.listen(ServiceChangedEvent::class.java)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(ServiceSelectionHandler(viewModel)))

                when {
                    viewModel.isBookFilter() -> {
                        viewModel.searchResult = viewModel.publicationsLiveData
                        // postValue delivers Idle on the main thread later, not within this call.
                        viewModel.publicationsLiveData.postValue(Resource.Idle(false))
                    }
                    else -> {
                        // When a service and query exist, a new LiveData that starts as
                        // Idle(false) becomes searchResult, and the paginator's pages are mapped
                        // into it on the main thread; subscriptionRef is the resulting
                        // subscription.
                        val subscriptionRef = viewModel.getServiceAndQuery()?.let { serviceAndQuery ->
                            MutableLiveData<Resource<ServiceList>>().apply {
                                // setValue is allowed here because onViewCreated runs on the main
                                // thread.
                                value = Resource.Idle(false)
                                viewModel.searchResult = this
                            }.let { servicesResult ->
                                viewModel.paginator
                                        .loadServices(serviceAndQuery)
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(HubItemsResultMapper(viewModel, servicesResult))
                            }
                        }

                        // Null only when getServiceAndQuery returned null. In that case
                        // searchResult is mapped from the repository's results, and co-branding is
                        // loaded on the IO dispatcher within the view model's scope.
                        if (subscriptionRef == null) {
                            viewModel.searchRepository.resultsLiveData.map(ServiceListMapper(viewModel)).let { servicesResult ->
                                viewModel.searchResult = servicesResult
                            }
                            viewModel.viewModelScope.launch(Dispatchers.IO, block = CoBrandingLoader(viewModel))
                        }
                    }
                }

                // ServiceStringLoader runs on an IO thread; ListRefreshRunnable runs on the main
                // thread only after it completes.
                viewModel.disposables.add(
                    Completable.fromAction(ServiceStringLoader(viewModel))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(ListRefreshRunnable(viewModel)))
            }
        }

        // Runs after the setup above because setLayoutMode reads viewModel.searchResult.value.
        // listView is assigned further down, so on a fresh view this call skips the list binding.
        loadContent()

        // Observers are bound to viewLifecycleOwner, so they are removed when the view is
        // destroyed while the view model keeps its data.
        viewModel.uiEventLiveData.observe(viewLifecycleOwner, Observer(UiEventObserver(this)))
        viewModel.searchResult.observe(viewLifecycleOwner, Observer(SearchResultObserver(this)))
        viewModel.coBrandingLiveData.observe(viewLifecycleOwner, Observer(CoBrandingObserver(this)))
        if (AppContext.getInstance().appConfiguration.hub.headerEnabled) {
            showResults(null, false)
        }

        val listToolbar = view.findViewById<PublicationsListToolbar>(R.id.publications_list_toolbar)
        setToolbar(listToolbar)
        setFilterView(view.findViewById<PublicationsFilterView>(R.id.filter_view))
        listView = view.findViewById<PublicationsListView>(R.id.publications_list_view)
        // hasMore may be null; comparing with true treats null as false.
        listView?.setHaveIssues(viewModel.hasMore == true)
        listView?.setListener(PublicationsListListener(this))
        // Search stays hidden in category, language, country and book listings unless allowed there
        listToolbar.setSearchIconVisible(
            (view.resources.getBoolean(R.bool.publications_toolbar_show_search_in_categories)
                    || !viewModel.searchRepository.currentFilter.let { filter ->
                        filter.id.startsWith("category.") || filter.id.startsWith("language.")
                                || filter.id.startsWith("country.") || filter.id.startsWith("books.")
                    })
                    && view.resources.getBoolean(R.bool.publications_details_search_enabled))
        ViewUtils.applyInsets(listToolbar, ToolbarInsetsCallback(this))
        listToolbar.setOnBackClickListener(BackClickListener(this))
        view.findViewById<LoadingStatusView>(R.id.publications_list_loading_status_view)?.button?.setOnClickListener(e_2(2, this))
        // The toolbar's current listener is read before it is replaced, so DetailsListener
        // receives it along with the fragment.
        val listener = listToolbar.listener
        listToolbar.setDetailsListener(DetailsListener(this, listener))
        hotSpotButton = view.findViewById(R.id.hotSpot)
        // The controller subscription is held in the fragment's subscription, and the current
        // state is also applied straight away on the next line.
        subscription.add(mirovikController.observe(MirovikStateListener(view, this)))
        hotSpotButton?.update(mirovikController.state)
    }

    override fun loadContent() {
        super.loadContent()
        // Reapplies the stored layout mode after the base class has loaded its content.
        setLayoutMode(layoutMode)
    }

    companion object {
        const val defaultIndex = 0
    }
}
