/*
 * Hosts the top-news home feed in a RecyclerView, backed by a view model and a HomeFeedPresenter
 * adapter. onCreate takes the view model factory from the app component and restores saved scroll
 * fields. onCreateView holds the view binding until onDestroyView. onViewCreated wires
 * pull-to-refresh, starts collecting the view model's feed and events on the view lifecycle, and
 * then builds the adapter. onSaveInstanceState records the top visible item's position, article id
 * and pixel offset.
 */
package com.evsanor.pressreader.android.flow.homefeed

import adapters.HomeFeedPresenter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evsanor.pressreader.android.flow.base.FlowFragment
import databinding.ArticleFlowHomeFeedFragmentBinding
import app.subscription.AppComponent
import app.subscription.DaggerAppComponent
import app.feed3.HomeFeedProvider
import kotlinx.coroutines.launch
import preview.ArticlePreviewLayoutManager
import menus.FlowMenus
import model.Article
import presenter.FeedRefreshListener
import presenter.HomeFeedRunnable
import app.presenter.ReadingPresenterFactory
import presenter.SearchTouchListener
import presenter.collectArticles
import presenter.collectState
import events.PreviewEventHandler
import app.reading.actions.ReadingSection
import actions.ActionItem
import app.ui.util.ViewUtils

class HomeFeedFragment : FlowFragment() {

    private var binding: ArticleFlowHomeFeedFragmentBinding? = null

    override val feedMode: ReadingSection = ReadingSection.TopNews

    /**
     * Returns the base toolbar items as built by super. Reading viewModel here creates it, so this
     * must not run before onCreate has set viewModelProvider.
     */
    override fun createToolbarItems(): ArrayList<ActionItem> {
        val items = super.createToolbarItems()
        viewModel
        FlowMenus.Companion
        return items
    }

    /**
     * Set in onCreate. The viewModels delegate calls this factory on first access, so touching
     * viewModel earlier throws UninitializedPropertyAccessException.
     */
    lateinit var viewModelProvider: ViewModelProvider.Factory

    val viewModel: HomeFeedViewModel by viewModels { viewModelProvider }

    /**
     * Scroll state restored from a saved bundle. The defaults are NO_POSITION (-1), an empty id
     * and a zero offset.
     */
    private var scrollPosition: Int = RecyclerView.NO_POSITION
    private var scrollArticleId: String? = ""
    private var scrollOffset = 0
    /**
     * Read once from the fragment arguments. It is null when there are no arguments or no such
     * key.
     */
    private val injectedArticleId: String? by lazy {
        arguments?.getString(INJECT_ARTICLE_ID)
    }

    /**
     * Builds the presenter with a provider seeded by the injected article id and with the preview
     * handler and layout manager from previewSettings, then attaches it to the list if one exists.
     */
    private fun setupAdapter() {
        adapter = createPresenter(
                HomeFeedProvider(injectedArticleId),
                ReadingPresenterFactory(internalListener),
                previewSettings.previewEventHandler,
                previewSettings.layoutManager,
                feedMode,
                HomeFeedRunnable(this),
        )

        recyclerView?.run {
            // The qualifier is needed because, inside run, a bare adapter would mean
            // RecyclerView.adapter itself.
            adapter = this@HomeFeedFragment.adapter
            overScrollMode = View.OVER_SCROLL_ALWAYS
        }

        ViewUtils.setupMenu(menuNav)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Casts to the concrete Dagger implementation, which throws ClassCastException if the
        // component is of another type.
        viewModelProvider = (AppComponent.component as DaggerAppComponent.AppComponentImpl).viewModelFactoryProvider.get()
        savedInstanceState?.proceedWithSavedState()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val viewBinding = ArticleFlowHomeFeedFragmentBinding.inflate(inflater, container, false)
        binding = viewBinding
        return viewBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The result is null when there is no list or no layout manager. A layout manager that is
        // not linear makes the cast throw.
        val layoutManager = recyclerView?.layoutManager as LinearLayoutManager?
        outState.run {
            layoutManager?.run {
                val firstPosition = findFirstVisibleItemPosition()
                // On an empty list the position is NO_POSITION, so no lookup is done, the id saved
                // is "" and -1 is still stored. For example, first visible 3 with its view top at
                // -40 saves 3, adapter[3]'s id and -40.
                val itemOnTop: Article? = if (firstPosition != RecyclerView.NO_POSITION) {
                    adapter[firstPosition]
                } else null
                val articleId = itemOnTop?.id ?: ""
                putInt(HOME_FEED_SCROLL_POSITION_KEY, firstPosition)
                putString(HOME_FEED_SCROLL_ARTICLE_KEY, articleId)
                val itemOnTopView = if (firstPosition != RecyclerView.NO_POSITION) {
                    findViewByPosition(firstPosition)
                } else null
                // The offset is written only when the row's view is attached. Otherwise a later
                // getInt reads 0.
                itemOnTopView?.let {
                    val offset = it.top
                    putInt(HOME_FEED_SCROLL_OFFSET_KEY, offset)
                }
            }
        }
        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        searchView.setIconifiedByDefault(false)
        ViewUtils.setupHomeIcon(homeIcon)
        searchView.setIconifiedByDefault(false)
        // Pull-to-refresh is wired only when the binding and its refresh layout both exist.
        binding?.articleFlowPullableRecyclerView?.refreshLayout?.let { refreshLayout ->
            refreshLayout.setOnRefreshListener(FeedRefreshListener(refreshLayout, this))
        }
        val feed = viewModel.feed

        val feedOwner = viewLifecycleOwner
        // Collectors run in the view lifecycle scope, so they end with the view. Each new view
        // starts fresh ones.
        feedOwner.lifecycleScope.launch { feed.collectArticles(feedOwner, this@HomeFeedFragment) }
        val eventsOwner = viewLifecycleOwner
        val events = viewModel.events
        eventsOwner.lifecycleScope.launch { events.collectState(eventsOwner, this@HomeFeedFragment) }
        setupAdapter()

        // With translation disabled, the search text field cannot take focus, and touches on it go
        // to SearchTouchListener.
        if (!viewModel.translation.settings.enabled) {
            val textView = searchView.textView
            textView.isFocusable = false
            textView.isFocusableInTouchMode = false
            textView.setOnTouchListener(SearchTouchListener(this@HomeFeedFragment))
        }
    }

    /**
     * Missing keys give 0 for getInt and null for getString.
     */
    private fun Bundle.proceedWithSavedState() {
        scrollPosition = getInt(HOME_FEED_SCROLL_POSITION_KEY)
        scrollArticleId = getString(HOME_FEED_SCROLL_ARTICLE_KEY)
        scrollOffset = getInt(HOME_FEED_SCROLL_OFFSET_KEY)
    }

    private companion object {
        const val HOME_FEED_SCROLL_POSITION_KEY = "HomeFeedFragment.Home_feed_scroll_position"
        const val HOME_FEED_SCROLL_ARTICLE_KEY = "HomeFeedFragment.Home_feed_scroll_article_id"
        const val HOME_FEED_SCROLL_OFFSET_KEY = "HomeFeedFragment.Home_feed_scroll_offset"
        /**
         * Argument key whose value seeds HomeFeedProvider through injectedArticleId.
         */
        const val INJECT_ARTICLE_ID = "HomeFeedFragment.inject_article_id"

        const val DEFAULT_POSITION = 0

        /**
         * Passes its arguments straight to the HomeFeedPresenter constructor in the same order.
         */
        fun createPresenter(
                provider: HomeFeedProvider,
                listener: ReadingPresenterFactory,
                eventHandler: PreviewEventHandler?,
                layoutManager: ArticlePreviewLayoutManager,
                mode: ReadingSection,
                runnable: Runnable?,
        ): HomeFeedPresenter {
            return HomeFeedPresenter(provider, listener, eventHandler, layoutManager, mode, runnable)
        }
    }
}
