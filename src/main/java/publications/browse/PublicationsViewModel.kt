/*
 * Drives a publication-picking screen. loadContent assembles the browse list from the user's
 * subscribed newspapers plus the configured sections and publishes it as a Resource in
 * sectionsResult, while toggleNewspaper subscribes or unsubscribes one issue through
 * SubscriptionApi and keeps selectedNewspapers in step. Catalog loads go through CatalogCache,
 * NewspaperCatalogRepository and ResultsLoader, and each is given loadContent as its callback, so
 * the list is rebuilt by running loadContent again rather than by patching it. The current screen,
 * the selection and whether data has loaded together decide actionState through updateActionState,
 * and onCleared disposes requests and resets the loaders.
 */
package publications.browse

import app.dialogs.data
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import api.SubscriptionApi
import app.di2.AppContainer
import browse.ActionState
import browse.BrowseItem
import browse.NavigationEvent
import browse.Screen
import app.search.Category
import com.google.android.gms.internal.ads.kr_2
import com.hola.ipad.stdviewer.R
import com.evsanor.pressreader.android.core.catalog.CatalogIssue
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.evsanor.pressreader.android.core.catalog.NewspaperFilterFactory
import com.evsanor.pressreader.android.publications.model.CidFilter
import com.evsanor.pressreader.android.publications.model.PubHubConfiguration
import com.evsanor.pressreader.android.publications.model.Section
import com.evsanor.pressreader.android.publications.model.Sort
import com.evsanor.pressreader.android.publications.model.Type
import com.evsanor.pressreader.android.publications.model.toNewspaperFilterSortType
import app.dialogs.ErrorAction
import app.dialogs.ErrorEvent
import app.dialogs.Resource
import app.dialogs.ResourcesManager
import common.isLoading
import featured.FeaturedContentRepository
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import logging.Logger
import app.search3.CatalogCache
import app.search3.NewspaperCatalogRepository
import app.search3.PublicationSearchViewModel
import app.search3.ResultsLoader

class PublicationsViewModel(
    private val resourcesManager: ResourcesManager,
    featuredContentRepository: FeaturedContentRepository
) : ViewModel() {

    /**
     * Holds the subscription requests started by toggleNewspaper; they are disposed in onCleared.
     */
    val disposables = CompositeDisposable()
    var lastQuery: String? = null
    /**
     * Compared with MODE_EDIT_PUBLICATIONS and MODE_EDIT_INTERESTS in updateActionState; either
     * value marks the action state as an edit.
     */
    var mode: String? = null
    /**
     * Set first in onCleared; the subscription callbacks check it, so a response that arrives
     * afterwards changes neither the selection nor any LiveData.
     */
    private var cleared = false

    private val newspaperRepository = NewspaperCatalogRepository()
    private val catalogCache = CatalogCache()
    private val searchViewModel = PublicationSearchViewModel(featuredContentRepository = featuredContentRepository)
    private val resultsLoader = ResultsLoader()

    val sectionsResult = MutableLiveData<Resource<List<BrowseItem>>>()

    /**
     * Re-emits each search result with its newspapers wrapped as BrowseItem.Newspaper and keeps
     * the Resource's state through withData; a result without newspapers maps to null data.
     */
    val searchResults: LiveData<Resource<List<BrowseItem>>> = searchViewModel.resultsLiveData.map { res ->
        res.withData(res.data?.newspapers?.data?.map { BrowseItem.Newspaper(it) })
    }

    val newspaperUpdates = MutableLiveData<CatalogIssue>()
    val dialogEvent = MutableLiveData<ErrorEvent>()
    val screen = MutableLiveData<Screen>()
    val actionState = MutableLiveData<ActionState>()
    val navigationEvent = MutableLiveData<NavigationEvent>()
    /**
     * Issues the user has chosen; toggleNewspaper changes it before the server answers, and
     * loadContent replaces it wholesale when the subscription list arrives.
     */
    val selectedNewspapers = HashSet<CatalogIssue>()

    /**
     * Where the flow goes when it is done (the screen's DESTINATION_SCREEN_KEY); null until set.
     * That screen counts as pending (UserSettings.isScreenPending) until this view model is cleared.
     */
    var destination: String? = null
        set(value) {
            field = value
            value?.let { AppContainer.getInstance().getUserSettings().setScreenPending(it, true) }
        }

    /** The list the screen shows (its sections) and the continue button's state, under the screen's names. */
    val publicationsState: MutableLiveData<Resource<List<BrowseItem>>>
        get() = sectionsResult
    val continueButtonState: MutableLiveData<ActionState>
        get() = actionState

    fun loadPublications() = loadContent()

    /** The search over the catalog's publications for the query (searchResults). */
    fun search(query: String?) {
        lastQuery = query
        // While the search screen is showing, updateActionState reports Hidden until onBackPressed
        // returns to Publications.
        screen.value = Screen.PublicationsSearch
        searchViewModel.search(query)
    }

    override fun onCleared() {
        // Set the flag before anything else so that late toggleNewspaper callbacks are ignored,
        // then release the pending mark that the destination setter placed.
        cleared = true
        destination?.let { AppContainer.getInstance().getUserSettings().setScreenPending(it, false) }
        disposables.clear()
        searchViewModel.release()

        resetState()
    }

    /**
     * Drops cached catalog results and in-flight loader subscriptions, and puts both loaders back
     * to Idle with loading switched off.
     */
    fun resetState() {
        catalogCache.clearAll()
        resultsLoader.disposables.clear()
        resultsLoader.state = Resource.Idle()
        resultsLoader.loading = false
        newspaperRepository.disposables.clear()
        newspaperRepository.state = Resource.Idle(false)
        newspaperRepository.loading = false
        searchViewModel.release()
    }

    fun onBackPressed() {
        if (screen.value == Screen.PublicationsSearch) {
            searchViewModel.cancelSearch()
            searchViewModel.currentFilter = NewspaperFilterFactory.create()
            // Write Idle only when it is needed, because setting a LiveData value notifies
            // observers even when the new value is equal to the old one.
            if (searchViewModel.resultsLiveData.value !is Resource.Idle) {
                searchViewModel.resultsLiveData.value = Resource.Idle()
            }
            screen.value = Screen.Publications
            // Back on Publications the action state can leave Hidden again, so it is recomputed.
            updateActionState()
        } else {
            // Outside search, back leaves the flow; the flag tells the receiver whether the state
            // was Subscribed, which means data is shown and nothing is selected.
            navigationEvent.value = NavigationEvent.Navigate(
                "DESTINATION_SCREEN_BACK",
                actionState.value is ActionState.Subscribed
            )
        }
    }

    fun toggleNewspaper(newspaper: CatalogIssue, option: Boolean) {
        // Without an account service nothing changes: the selection is not edited and no request
        // is sent.
        val service = AppContainer.getInstance().accountManager.service ?: return
        val contains = selectedNewspapers.contains(newspaper)
        // An issue that is already selected gets unsubscribed and any other issue gets subscribed;
        // the selection is updated before the request is sent.
        val subscribed = !contains
        if (subscribed) {
            selectedNewspapers.add(newspaper)
        } else {
            selectedNewspapers.remove(newspaper)
        }
        updateActionState()

        val disposable = SubscriptionApi().setSubscribed(service, newspaper, subscribed)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .toObservable()
            .ignoreElements()
            .subscribe(
                {
                    if (!cleared) {
                        newspaperUpdates.value = newspaper
                    }
                },
                {
                    if (!cleared) {
                        Logger.d(it)

                        // restore the selection the request failed to change
                        if (contains) {
                            selectedNewspapers.add(newspaper)
                        } else {
                            selectedNewspapers.remove(newspaper)
                        }
                        // Emit the issue so the view redraws it with its restored state.
                        newspaperUpdates.value = newspaper
                        updateActionState()

                        // The retry calls toggleNewspaper again with the same issue, and because
                        // the selection was restored above it computes the same subscribed value
                        // as this attempt.
                        val action =
                            ErrorAction(resourcesManager.getString(R.string.btn_retry)) { toggleNewspaper(newspaper, option) }
                        val cancel = ErrorAction(resourcesManager.getString(R.string.btn_cancel), null)
                        dialogEvent.value = ErrorEvent(
                            title = resourcesManager.getString(R.string.error_dialog_title),
                            message = resourcesManager.getString(R.string.error_contacting_server),
                            positiveAction = action,
                            negativeAction = cancel
                        )
                    }
                }
            )
        disposables.add(disposable)
    }

    /**
     * Rebuilds the whole list from whatever each loader holds right now. The order matters: the
     * subscribed list is added first, and its issues are kept in newspapers so that later sections
     * skip them.
     */
    fun loadContent() {
        val newspapers = HashSet<CatalogIssue>()
        val sections = ArrayList<BrowseItem>()
        val userService = kr_2.a()

        // Loads the subscribed issues for the user's service; when they arrive with data, they
        // replace the selection and the list is rebuilt. Below, only its loading state is used, to
        // hold back Success.
        val subscriptions = if (userService != null) {
            val filter = NewspaperFilterFactory.fromServices(mutableListOf(userService))
            catalogCache.loadResults(filter, loadCompletion = {
                val data = it.data
                if (data != null) {
                    selectedNewspapers.clear()
                    selectedNewspapers.addAll(data)
                    updateActionState()
                    loadContent()
                }
            })
        } else {
            null
        }
        val subscriptionsLoading = subscriptions is Resource.Loading

        // The subscribed-newspapers block comes first with a Big header, and its issues go into
        // newspapers so that loadSection leaves them out later.
        val newspapersResult = if (kr_2.a() != null) {
            newspaperRepository.loadNewspapers { loadContent() }.also { result ->
                val items = result.data.orEmpty()
                if (items.isNotEmpty()) {
                    newspapers.addAll(items)
                    val header = resourcesManager.getString(R.string.oem_subscribed_newspapers_header)
                    sections.add(BrowseItem.Header(header, "", BrowseItem.Size.Big))
                    sections.addAll(items.map { BrowseItem.Newspaper(it) })
                }
            }
        } else {
            null
        }
        val newspapersLoading = newspapersResult.isLoading()

        // Keeps only the four supported section types, in configuration order; if none of them is
        // configured, a single Section with Sort.Order and otherwise default values is used.
        val sortedSections = PubHubConfiguration.getPubHubConfiguration().items
            .filter { it.type in listOf(Type.All, Type.Categories, Type.TopMagazines, Type.TopNewspapers) }
            .ifEmpty {
                listOf(Section(sort = Sort.Order))
            }

        val sectionItems = ArrayList<BrowseItem>()
        // Starts from the newspapers' loading state, so a pending subscribed list also counts as
        // sections loading.
        var sectionsLoading = newspapersLoading
        for (section in sortedSections) {
            val sortType = section.sort.toNewspaperFilterSortType()
            val sectionLoading = when (section.type) {
                Type.All -> {
                    val filter = NewspaperFilterFactory.create().apply {
                        val cidFilter = section.cidFilter
                        // A Cid filter such as "12,34" gives cids ["12", "34"]; any other filter
                        // gives no cids.
                        cids = when (cidFilter) {
                            is CidFilter.Cid -> cidFilter.cid.split(",")
                            else -> emptyList()
                        }
                        this.sortType = sortType
                        this.title = section.title.orEmpty()
                        isSearchable = true
                        isVisible = true
                    }

                    loadSection(sectionItems, newspapers, filter)
                }
                Type.Categories -> {
                    // Reads the category list the loader holds at this moment; the callback it is
                    // given runs loadContent again.
                    resultsLoader.loadResults { loadContent() }
                    val listData: List<Category>? = resultsLoader.state.data
                    var categoriesLoading = resultsLoader.state is Resource.Loading
                    if (!listData.isNullOrEmpty()) {
                        // subSort orders the categories themselves, while sort, taken from
                        // subConfig when one is set, orders the issues inside each category's
                        // filter.
                        val subSort = section.sort.toNewspaperFilterSortType()
                        val sort = section.subConfig?.sort?.toNewspaperFilterSortType() ?: subSort

                        for (category in NewspaperFilterFactory.sortedCategories(listData, subSort)) {
                            val filter = NewspaperFilterFactory.fromCategory(category, sort).apply {
                                isSearchable = true
                                isVisible = true
                            }

                            // Stop at the first category that is still loading so that later
                            // categories are not requested yet; that true value also becomes the
                            // section's result.
                            categoriesLoading = loadSection(sectionItems, newspapers, filter)
                            if (categoriesLoading) {
                                break
                            }
                        }
                    }

                    categoriesLoading
                }
                Type.TopMagazines -> {
                    val filter = NewspaperFilterFactory.topMagazines(sortType).apply {
                        isSearchable = true
                        isVisible = true
                    }

                    loadSection(sectionItems, newspapers, filter)
                }
                Type.TopNewspapers -> {
                    val filter = NewspaperFilterFactory.topNewspapers(sortType).apply {
                        isSearchable = true
                        isVisible = true
                    }

                    loadSection(sectionItems, newspapers, filter)
                }
                else -> continue
            }

            // Stop at the first section that is still loading; the sections after it are not
            // requested on this pass, so the list grows in configuration order as loads finish.
            if (sectionLoading) {
                sectionsLoading = true
                break
            }
        }
        sections.addAll(sectionItems)

        // Any content wins once the subscription list is no longer loading, even if later sections
        // are still pending, and the onboarding header is placed at index 0. Example: the
        // subscription list has loaded with two issues and one section is still loading, which
        // gives Success with a Top header, a Big header and two issues. With no content, Error
        // appears only when nothing is loading; otherwise the result is Loading.
        this.sectionsResult.value = if (!subscriptionsLoading && sections.size > 0) {
            resourcesManager.getString(R.string.oem_onboarding_header).let { header ->
                sections.add(0, BrowseItem.Header(header, "", BrowseItem.Size.Top))
            }

            Resource.Success(sections, false)
        } else if (!subscriptionsLoading && !newspapersLoading && !sectionsLoading) {
            Resource.Error(
                message = resourcesManager.getString(R.string.error_contacting_server),
                retryable = true
            )
        } else {
            Resource.Loading()
        }
        // Recompute after setting sectionsResult, because Hidden depends on whether it holds data.
        updateActionState()
    }

    /**
     * Appends one section's issues to destination under a header, leaves out issues already in
     * catalog, and returns whether the result is still loading. Example: an earlier section showed
     * X and Y; if this one returns Y and Z, only Z is added, and if it returns only Y, nothing is
     * added, not even the header.
     */
    private fun loadSection(
        destination: ArrayList<BrowseItem>,
        catalog: HashSet<CatalogIssue>,
        filter: NewspaperFilter
    ): Boolean {
        val userService = AppContainer.getInstance().accountManager.service
        val result: Resource<List<CatalogIssue>>? = if (userService != null) {
            // apply changes filter itself, so the caller's filter now carries the service as well.
            val resolvedFilter = filter.apply {
                applyService(userService)
            }

            catalogCache
                .loadResults(resolvedFilter) { loadContent() }
            // try to deduplicate newspapers from previous sections
        } else {
            null
        }

        (result?.data.orEmpty())
            .filter { !catalog.contains(it) }
            .also { newspapers ->
                if (newspapers.isNotEmpty()) {
                    catalog.addAll(newspapers)
                    // Only featured lists get the recommended caption; every other list gets an
                    // empty caption.
                    val header = when (filter.listType) {
                        NewspaperFilter.ListType.Featured -> resourcesManager
                            .getString(R.string.oem_recommended_newspaper_header)
                        else -> ""
                    }
                    val size =
                        if (destination.isEmpty())
                            BrowseItem.Size.Big
                        else
                            BrowseItem.Size.Normal
                    destination.add(
                        BrowseItem.Header(
                            title = filter.title,
                            caption = header,
                            size = size
                        ))
                    destination.addAll(newspapers.map { BrowseItem.Newspaper(it) })
                }
            }

        return result.isLoading()
    }

    /**
     * Hidden when not on the Publications screen, or until sectionsResult has data; otherwise
     * Continue while anything is selected and Subscribed when the selection is empty, each flagged
     * as an edit in the edit modes.
     */
    private fun updateActionState() {
        val hasData = sectionsResult.value?.data != null
        val isEdit = mode == "MODE_EDIT_PUBLICATIONS" || mode == "MODE_EDIT_INTERESTS"
        val actionState = when (screen.value) {
            Screen.Publications -> when {
                !hasData -> {
                    ActionState.Hidden
                }
                selectedNewspapers.isNotEmpty() -> {
                    ActionState.Continue(isEdit)
                }
                else -> {
                    ActionState.Subscribed(isEdit)
                }
            }
            else -> ActionState.Hidden
        }
        // Write only when the value changes, because LiveData notifies observers on every set.
        if (actionState != this.actionState.value) {
            this.actionState.value = actionState
        }
    }
}
