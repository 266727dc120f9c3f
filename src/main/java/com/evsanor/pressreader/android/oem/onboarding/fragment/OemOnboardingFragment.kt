/*
 * Builds an onboarding screen where the user picks publications from a grid, with a second grid
 * for search results that is shown in place of the toolbar title while the view model's screen is
 * in search mode. onCreateView inflates and lays out both grids and wires their listeners. It then
 * gets a PublicationsViewModel and, only the first time that view model is set up, gives it its
 * destination and mode, subscribes it to four profile event streams and starts loading. From then
 * on LiveData drives the fragment: publication and search resources reach the grids through
 * onPublicationsLoaded and showPublications, newspaper updates refresh single cells, and the
 * continue button state runs updateContinueButton. View references are nullable fields filled in
 * onCreateView, and the grid lookups return early while the fragment has no view.
 */
package com.evsanor.pressreader.android.oem.onboarding.fragment

import adapters.PublicationsAdapter
import adapters.PublicationsAdapterBuilder
import android.animation.AnimatorSet
import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.internal.ads.q60
import com.google.android.material.appbar.AppBarLayout
import com.hola.ipad.stdviewer.R
import com.evsanor.pressreader.android.core.catalog.CatalogIssue
import com.evsanor.pressreader.android.fragment.BaseFragment
import com.evsanor.pressreader.android.oem.onboarding.view.PublicationsHeaderView
import com.evsanor.pressreader.android.onboarding.PublicationCell
import com.evsanor.pressreader.android.view.LoadingStatusView
import com.evsanor.pressreader.android.view.SearchView
import app.ui.LoadingStateUtils
import app.books.ui.DispatchingConsumer
import consumers.ForwardingConsumer
import controls.ButtonTextColorListener
import controls.ButtonTintListener
import controls.ContinueClickListener
import controls.GridSearchScrollListener
import controls.PositionToViewHolder
import controls.PublicationsAdapterListener
import controls.PublicationsGridSpacing
import controls.SearchButtonClickListener
import controls.SearchCloseListener
import controls.SearchListener
import controls.SearchMagIconListener
import controls.ToolbarScrollListener
import io.reactivex.android.schedulers.AndroidSchedulers
import app.dialogs.Resource
import decorations.SpacingItemDecoration
import app.di4.AppInitializer
import app.dialogs.data
import display.DisplayUtils
import bus.EventBus
import events.ProfileEvent
import events.ProfileStatusEvent
import events.ProfileSyncEvent
import events.ProfileUpdateEvent
import com.google.android.material.animation.ArgbEvaluatorCompat
import app.books.ui.EventSwitchConsumer
import listeners.RetryClickListener
import browse.ActionState
import browse.BrowseItem
import browse.NavigationEvent
import models.ListItem
import models.PublicationsMode
import theme.ThemeUtils
import publications.browse.PublicationsViewModel
import publications.browse.ReloadOnEventCallback
import publications.browse.ReloadOnStatusCallback
import publications.browse.ReloadOnSyncCallback
import viewmodel.ReloadOnUpdateCallback

/**
 * Back presses are passed to the view model through handleBack, which always reports them as
 * consumed.
 */
class OemOnboardingFragment : BaseFragment() {
    /**
     * Must hold a value before the ViewModelProvider is built below; onCreateView assigns it only
     * when the app graph exists, and because it is a public lateinit it can also be set from
     * outside.
     */
    lateinit var viewModelProvider: ViewModelProvider.Factory

    /**
     * Comes from this fragment's viewModelStore, so it outlives a recreated view; a null
     * destination marks a view model that has not been set up yet.
     */
    private lateinit var viewModel: PublicationsViewModel

    /**
     * All view fields stay null until onCreateView runs, so every use goes through a safe call.
     */
    private var loadingStatusView: LoadingStatusView? = null
    private var gridView: RecyclerView? = null
    private var gridSearchView: RecyclerView? = null
    private var appBar: AppBarLayout? = null
    private var toolbar: Toolbar? = null
    private var searchButton: View? = null
    private var searchView: SearchView? = null
    private var continueButton: Button? = null
    private var continueButtonContainer: View? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Take the view model factory from the app graph when it is available
        AppInitializer.app?.graph?.let {
            viewModelProvider = it.viewModelFactory.get()
        }

        val view = inflater.inflate(R.layout.oem_onboarding, container, false)

        // Grid
        val grid: RecyclerView = view.findViewById(R.id.oem_onboarding_grid)
        val gridSearch: RecyclerView = view.findViewById(R.id.oem_onboarding_grid_search)
        // Same toolbar as the toolbar field, kept as a non-null local for the layout steps and the
        // scroll listener.
        val toolbartmp = view.findViewById<Toolbar>(R.id.oem_onboarding_toolbar)
        gridView = grid
        gridSearchView = gridSearch

        // Views
        appBar = view.findViewById(R.id.oem_onboarding_appbar)
        toolbar = view.findViewById(R.id.oem_onboarding_toolbar)
        searchButton = view.findViewById(R.id.oem_onboarding_search_button)
        searchView = view.findViewById(R.id.oem_onboarding_search_view)
        continueButtonContainer = view.findViewById(R.id.oem_onboarding_continue_button_container)
        continueButton = view.findViewById(R.id.oem_onboarding_continue_button)
        loadingStatusView = view.findViewById(R.id.oem_onboarding_loading_status_view)

        // Arrange inner content
        val scrollerPaddingStart = view.resources.getDimensionPixelOffset(R.dimen.oem_onboarding_grid_horizontal_padding)
        val cellPaddingEnd = view.resources.getDimensionPixelOffset(R.dimen.oem_onboarding_grid_cell_horizontal_padding)
        // Grid padding plus cell padding; for example 16 px and 8 px give 24 px, used as the
        // toolbar's start content inset and the search view's right padding.
        val innerContentPadding = cellPaddingEnd + scrollerPaddingStart
        toolbartmp.setContentInsetsAbsolute(innerContentPadding, 0)
        // Horizontal padding is zeroed so that only the content inset sets where the toolbar
        // content starts; top and bottom padding are kept.
        toolbartmp.setPadding(0, toolbartmp.paddingTop, 0, toolbartmp.paddingBottom)
        // Only the right padding of the search view is replaced; the other three sides keep their
        // values.
        searchView?.setPadding(searchView!!.paddingLeft, searchView!!.paddingTop, innerContentPadding, searchView!!.paddingBottom)

        // Both grids get the same side and bottom padding, cell spacing and grid layout manager;
        // configureGrid keeps each grid's existing top padding.
        configureGrid(grid)
        configureGrid(gridSearch)

        // The search grid starts one cell spacing below the toolbar
        val verticalSpacing = view.resources.getDimensionPixelOffset(R.dimen.oem_onboarding_vertical_cell_spacing)
        gridSearch.setPadding(
            gridSearch.paddingLeft,
            verticalSpacing,
            gridSearch.paddingRight,
            gridSearch.paddingBottom
        )
        // Only the main grid's scroll position reaches the toolbar listener; the search grid has a
        // listener of its own.
        gridView?.addOnScrollListener(ToolbarScrollListener(this, toolbartmp))
        gridSearchView?.addOnScrollListener(GridSearchScrollListener(this))

        // Input
        searchView?.setListener(SearchListener(this))
        searchButton?.setOnClickListener(SearchButtonClickListener(this, 0))
        searchView?.setMagIconClickListener(SearchMagIconListener(this))
        searchView?.setSearchCloseClickListener(SearchCloseListener(this))
        continueButton?.setOnClickListener(ContinueClickListener(this, 0))
        loadingStatusView?.button?.setOnClickListener(RetryClickListener(2, this))

        // View model
        viewModel = ViewModelProvider(viewModelStore, viewModelProvider).get(PublicationsViewModel::class.java)
        // args is read without a null check; missing keys fall back to the home destination and to
        // an empty mode.
        val initialScreen = args.getString("DESTINATION_SCREEN_KEY", "DESTINATION_SCREEN_HOME")
        val mode = args.getString("MODE_KEY", "")
        // Initialize the view model only once
        if (viewModel.destination == null) {
            viewModel.destination = initialScreen
            viewModel.mode = mode
            // Set before the observers below are attached, so their first delivery already sees
            // the publications screen and an Idle resource.
            viewModel.screen.value = PublicationsMode.Publications
            viewModel.publicationsState.value = Resource.Idle(false)
            // Each profile event type is observed on the main thread and passed through a wrapping
            // consumer to a callback that reloads the view model.
            val eventBus = EventBus.instance
            viewModel.disposables.add(
                eventBus.listen(ProfileEvent::class.java).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(EventSwitchConsumer(2, ReloadOnEventCallback(viewModel)))
            )
            viewModel.disposables.add(
                eventBus.listen(ProfileSyncEvent::class.java).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(DispatchingConsumer(3, ReloadOnSyncCallback(viewModel)))
            )
            viewModel.disposables.add(
                eventBus.listen(ProfileStatusEvent::class.java).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(ForwardingConsumer(4, ReloadOnStatusCallback(viewModel)))
            )
            viewModel.disposables.add(
                eventBus.listen(ProfileUpdateEvent::class.java).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(ForwardingConsumer(1, ReloadOnUpdateCallback(viewModel)))
            )
            // Loading starts only after all four event subscriptions are in place.
            viewModel.loadPublications()
        }

        // Screen updates
        viewModel.screen.observe(viewLifecycleOwner) {
            toggleSearchMode()
        }

        // The updated newspaper may sit in either grid, so both are refreshed; a grid with no
        // PublicationsAdapter is skipped.
        viewModel.newspaperUpdates.observe(viewLifecycleOwner) {
            refreshPublicationCell(it, false)
            refreshPublicationCell(it, true)
        }

        // Sections
        viewModel.sectionsResult.observe(viewLifecycleOwner) {
            viewModel.continueButtonState.value?.let { state -> updateContinueButton(state) }
        }

        // Publications
        viewModel.publicationsState.observe(viewLifecycleOwner, Observer {
            onPublicationsLoaded(it, PublicationsMode.Publications)
        })

        // Search
        viewModel.searchResults.observe(viewLifecycleOwner, Observer {
            onPublicationsLoaded(it, PublicationsMode.PublicationsSearch)
        })

        // Continue button
        val continueButtonState = viewModel.continueButtonState.value
        if (continueButtonState != null) {
            updateContinueButton(continueButtonState)
        }
        viewModel.continueButtonState.observe(viewLifecycleOwner, Observer {
            updateContinueButton(it)
        })

        // Navigation
        viewModel.navigationEvent.observe(viewLifecycleOwner) { intent ->
            if (intent is NavigationEvent.Navigate) {
                finish()
            }
        }
        return view
    }

    /**
     * Looks the grid up by id in the current view rather than using the fields, so it gives null
     * once the fragment has no view.
     */
    private fun getGridView(searching: Boolean): RecyclerView? {
        // Null while the fragment has no view
        return view?.run {
            findViewById<RecyclerView>(
                if (searching) {
                    R.id.oem_onboarding_grid_search
                } else {
                    R.id.oem_onboarding_grid
                }
            )
        }
    }

    /**
     * Scans the adapter for the first BrowseItem.Newspaper equal to the given issue. If a view
     * holder is bound at that position, only its click listener is reset through the cell binder;
     * otherwise the position is marked changed. For example, a match at index 12 with no holder
     * bound there leads to notifyItemChanged(12). No match, or a different adapter type, does
     * nothing.
     */
    private fun refreshPublicationCell(newspaper: CatalogIssue, searching: Boolean) {
        val grid = getGridView(searching) ?: return
        val adapter = grid.adapter
        if (adapter is PublicationsAdapter) {
            // Maps an adapter position to a view holder in this grid, giving null when none is
            // bound there.
            val viewHolderProvider = PositionToViewHolder(grid)
            // Find the cell whose first newspaper is the updated one
            var position = RecyclerView.NO_POSITION
            for (index in 0 until adapter.itemCount) {
                val item = adapter.getItem(index)
                if (item is BrowseItem.Newspaper && item.newspaper == newspaper) {
                    position = index
                    break
                }
            }
            if (position != RecyclerView.NO_POSITION) {
                val viewHolder = viewHolderProvider.invoke(position)
                if (viewHolder != null) {
                    // Existing newspaper will be rebound
                    val view = viewHolder.itemView
                    if (view is PublicationCell) {
                        adapter.cellBinder.setOnPublicationCellClickListener(view, newspaper)
                    }
                } else {
                    // No publication cell is bound at the position
                    adapter.notifyItemChanged(position)
                }
            }
        }
    }

    /**
     * Resources for the screen now shown also drive the loading status view; resources for the
     * other mode only update their hidden grid. For example, search results that arrive while the
     * screen is Publications fill the search grid and leave the status view untouched.
     */
    private fun onPublicationsLoaded(
        resource: Resource<List<ListItem<*>>>,
        publicationsMode: PublicationsMode
    ) {
        val searchMode = publicationsMode == PublicationsMode.PublicationsSearch
        val currentMode = viewModel.screen.value
        if (currentMode == publicationsMode) {
            // Loading state
            val loadingMessage =
                if (searchMode) activity?.getString(R.string.onboarding_searching_publications) else ""
            val errorMessage =
                if (searchMode) String.format(getString(R.string.onboarding_error_searching_publications), viewModel.lastQuery) else null
            LoadingStateUtils.showLoadingStateWithEmpty(resource, loadingStatusView, loadingMessage, errorMessage)

            // Update grid
            showPublications(resource.data ?: emptyList(), searchMode)

            // Only an Idle resource on the search screen clears the query text.
            if (resource is Resource.Idle) {
                if (searchMode) {
                    // Clear the query
                    searchView?.setText(null)
                }
            }
        } else {
            // Background update of the grid
            showPublications(resource.data ?: emptyList(), searchMode)
        }
    }

    // Publications list / search
    private fun showPublications(publications: List<ListItem<*>>, searching: Boolean) {
        // Returns early while the fragment has no view; the adapter is created lazily on the first
        // data.
        val gridView = getGridView(searching) ?: return

        val adapter = (gridView.adapter as? PublicationsAdapter)
        if (adapter == null) {
            val builder = PublicationsAdapterBuilder().apply {
                // One listener object, told which grid it serves, acts as both the cell binder and
                // the adapter config listener.
                val listener = PublicationsAdapterListener(this@OemOnboardingFragment, searching)
                binder = listener
                config.listener = listener
            }
            PublicationsAdapter(builder).also {
                it.submitList(publications)
                gridView.adapter = it
            }
        } else {
            // Non-empty search results first replace the list with null and then submit the new
            // one; the main grid and empty search results are submitted directly.
            if (searching && publications.isNotEmpty()) {
                // Reset the search results before showing the new ones
                adapter.submitList(null)
            }
            adapter.submitList(publications)
        }
    }

    // Continue button
    private fun updateContinueButton(state: ActionState) {
        // INVISIBLE keeps the container's space in the layout. States other than Hidden,
        // Subscribed and Continue leave the button unchanged.
        if (state is ActionState.Hidden) {
            continueButtonContainer?.visibility = View.INVISIBLE
        } else {
            val showDoneButton = state is ActionState.Subscribed
            if (showDoneButton || state is ActionState.Continue) {
                // Captured before the container is made visible; it decides below whether the
                // color change is animated or applied at once.
                val buttonVisible = continueButtonContainer?.visibility == View.VISIBLE
                if (!buttonVisible) {
                    continueButtonContainer?.visibility = View.VISIBLE
                }

                val showContinueButton = state is ActionState.Continue
                // Completion wins for the text: a completed state of either kind shows done, an
                // open Continue shows continue reading, and an open Subscribed shows the skip
                // text.
                val isCompleted =
                    (state is ActionState.Continue && state.isCompleted) ||
                        (state is ActionState.Subscribed && state.isCompleted)

                continueButton?.let {
                    // Button text
                    val resourceId = if (isCompleted) {
                        R.string.onboarding_done
                    } else if (showContinueButton) {
                        R.string.continue_reading
                    } else {
                        R.string.onboarding_authorization_skip
                    }
                    it.setText(resourceId)

                    // Animate only when the target color changes
                    val backgroundTintList = ViewCompat.getBackgroundTintList(it)
                    val oldColor = backgroundTintList?.defaultColor

                    val colorOverlays = ContextCompat.getColor(it.context, R.color.colorOverlays)
                    val primaryColor = ContextCompat.getColor(it.context, R.color.pressreader_main_green)
                    val whiteColor = ContextCompat.getColor(it.context, R.color.white)
                    val onSecondary = ContextCompat.getColor(it.context, R.color.colorOnSecondary)

                    // Continue moves from the overlay background with onSecondary text to the
                    // green background with white text; Subscribed moves the opposite way.
                    val backgroundColorFrom =
                        if (showContinueButton) colorOverlays else primaryColor
                    val backgroundColorTo = if (showContinueButton) primaryColor else colorOverlays

                    val textColorFrom = if (showContinueButton) onSecondary else whiteColor
                    val textColorTo = if (showContinueButton) whiteColor else onSecondary

                    // oldColor is null when no tint list is set. A repeated state whose target is
                    // already the tint's default color causes no change at all.
                    if ((oldColor == null) || (oldColor != backgroundColorTo)) {

                        // Animation runs only when the button was already visible. Both animators
                        // start from the fixed from-color, not from the current tint, and run side
                        // by side for 200 ms.
                        if (buttonVisible) {
                            val colorChangeAnimator = ValueAnimator.ofObject(
                                ArgbEvaluator(),
                                backgroundColorFrom,
                                backgroundColorTo
                            )
                            val textColorAnimator = ValueAnimator.ofObject(
                                ArgbEvaluator(),
                                textColorFrom,
                                textColorTo
                            )
                            colorChangeAnimator.addUpdateListener(ButtonTintListener(it))
                            textColorAnimator.addUpdateListener(ButtonTextColorListener(it))
                            val colorAnimatorSet = AnimatorSet().setDuration(200)
                            colorAnimatorSet.play(colorChangeAnimator)
                            colorAnimatorSet.start()

                            val textAnimatorSet = AnimatorSet().setDuration(200)
                            textAnimatorSet.play(textColorAnimator)
                            textAnimatorSet.start()
                        } else {
                            // A newly shown button gets its final colors at once, without
                            // animation.
                            ViewCompat.setBackgroundTintList(
                                it,
                                ColorStateList.valueOf(backgroundColorTo)
                            )
                            it.setTextColor(ColorStateList.valueOf(textColorTo))
                        }
                    }
                }
            }
        }
    }

    /**
     * The title and the search view are never visible together. The search button also needs
     * publicationsState to hold data, so it stays hidden while the publications resource has none.
     */
    fun toggleSearchMode() {
        val screen = viewModel.screen.value
        val searching = screen == PublicationsMode.PublicationsSearch
        toolbar?.findViewById<TextView>(R.id.oem_onboarding_toolbar_title)?.visibility = if (searching) View.GONE else View.VISIBLE
        searchView?.visibility = if (searching) View.VISIBLE else View.GONE
        // The search button is shown only when publications were loaded
        searchButton?.visibility =
            if (!searching && viewModel.publicationsState.value?.data != null) View.VISIBLE else View.GONE
    }

    /**
     * alpha is a fraction from 0 to 1 that blends the app bar background and the title color from
     * fully transparent to their theme colors.
     */
    fun setToolbarAlpha(alpha: Float) {
        val activity = ((activity ?: return)) ?: return

        val colorSecondary = q60.b(activity, R.color.colorSecondary)
        // The start value 0 is a fully transparent color, so alpha 0 gives a transparent
        // background and alpha 1 gives colorSecondary; at 0.5 the alpha channel is about half.
        val backgroundColor = ArgbEvaluatorCompat.getInstance().evaluate(alpha, 0, colorSecondary).toInt()

        val textColorPrimary = ThemeUtils.resolveColor(activity, android.R.attr.textColorPrimary)
        val textColor = ArgbEvaluatorCompat.getInstance().evaluate(alpha, 0, textColorPrimary).toInt()

        appBar?.setBackgroundColor(backgroundColor)

        // Elevation appears only when alpha is exactly 1.0; any lower value, such as 0.99, leaves
        // the app bar flat.
        val elevation = if (alpha == 1.0f) DisplayUtils.dpToPx(4).toFloat() else 0.0f
        appBar?.elevation = elevation

        toolbar?.findViewById<TextView?>(R.id.oem_onboarding_toolbar_title)
            ?.setTextColor(textColor)
    }

    /**
     * Every back press goes to the view model, and true is returned even if the view model does
     * nothing with it.
     */
    override fun handleBack(): Boolean {
        viewModel.onBackPressed()
        return true
    }

    companion object {
        /**
         * Shared grid set-up: the side padding comes from the grid padding dimension, the bottom
         * padding from the footer height, and the top padding is kept as it was.
         */
        fun configureGrid(grid: RecyclerView) {
            // Grid paddings
            val scrollerPaddingHorizontal = grid.resources.getDimensionPixelOffset(
                R.dimen.oem_onboarding_grid_horizontal_padding
            )
            val scrollerPaddingBottom = grid.resources.getDimensionPixelOffset(
                R.dimen.oem_onboarding_footer_height
            )
            grid.setPadding(
                scrollerPaddingHorizontal,
                grid.paddingTop,
                scrollerPaddingHorizontal,
                scrollerPaddingBottom
            )
            // Lets items scroll through the padding area instead of being clipped at it.
            grid.clipToPadding = false

            // Vertical spacing between cells, header views excluded
            val verticalSpacing = grid.resources.getDimensionPixelOffset(
                R.dimen.oem_onboarding_vertical_cell_spacing
            )
            val layout: SpacingItemDecoration = PublicationsGridSpacing(verticalSpacing)
            layout.ignoreTypes = arrayListOf<Class<*>>(PublicationsHeaderView::class.java)
            grid.addItemDecoration(layout)

            val columnCount = grid.resources.getInteger(R.integer.oem_onboarding_column_count)
            val layoutManager = GridLayoutManager(grid.context, columnCount)
            // The lookup reads grid.adapter on each call, so it also works with the adapter that
            // showPublications attaches later; with no adapter every item spans one column. For
            // example, with 3 columns a type 2 item spans 3.
            layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // Items of view type 2 take the whole row
                    return if (grid.adapter?.getItemViewType(position) == 2) columnCount else 1
                }
            }
            grid.layoutManager = layoutManager
        }
    }
}
