/*
 * Shows one home-feed section's category feed under a collapsing toolbar that can scroll away. The
 * service, section and category come from the fragment arguments, and categoryModel is built from
 * them lazily. It is cached in the activity-wide FeedViewModel under section.id, so
 * viewModelProvider must be set in onAttach before that model is first read. onViewCreated sets up
 * the toolbar, the follow button and the header scroll listener, then attaches a CollectionAdapter
 * over categoryModel. On every scroll it records the first visible item for the section. Public
 * getters expose the view model, the section and the interest status to other code.
 */
package com.evsanor.pressreader.android.flow

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.view.ViewTreeObserver
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import actions.ActionItem
import collection.CollectionAdapter
import app.catalog2.SectionViewHolder
import category.CategoryAdapterCallback
import category.FollowActionListener
import category.FollowClickListener
import category.HeaderOffsetChangedListener
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.hola.ipad.stdviewer.R
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.flow.base.FlowFragment
import com.evsanor.pressreader.android.reading.nativeflow.model.HomeFeedSection
import app.di2.AppContainer
import app.subscription.AppComponent
import app.feed3.CategoryFeed
import flow.FlowCancelClickListener
import follow.FollowManager
import app.account.details.ServerLibraryClickListener
import app.reading.actions.ReadingSection
import app.ui.ViewUtils
import feed.FeedViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import androidx.core.graphics.drawable.DrawableCompat

class CategoryFragment : FlowFragment() {

    /**
     * Null when the argument is absent or is not a Service, because of the safe cast.
     */
    private val service: Service? by lazy {
        args.getParcelable<Parcelable>("arg_service") as? Service
    }
    /**
     * Falls back to a section built with "default" when the argument is absent or of another type,
     * so section is never null.
     */
    private val section: HomeFeedSection by lazy {
        (args.getParcelable<Parcelable>("arg_section") as? HomeFeedSection) ?: HomeFeedSection("default")
    }
    private val category: String by lazy {
        args.getString("arg_category", "")
    }
    override val readingSection = ReadingSection.Category

    /**
     * Shared with other fragments of the same activity. The factory lambda reads the lateinit
     * viewModelProvider, so touching viewModel2 before onAttach throws.
     */
    private val viewModel2 by activityViewModels<FeedViewModel> { viewModelProvider }

    /**
     * Reuses the feed cached under section.id so a reopened section keeps its data. A reused feed
     * is rewound to offset ZERO with endReached false; a new one is stored in the cache for later
     * instances.
     */
    private val categoryModel: CategoryFeed by lazy {
        val existingModel = viewModel2.feeds[section.id]
        // A missing entry or a feed of another type under this id is replaced by a new
        // CategoryFeed.
        if (existingModel !is CategoryFeed) {
            val categoryModel = CategoryFeed(service, section, category, 20)
            categoryModel.section = section
            viewModel2.feeds[section.id] = categoryModel
            categoryModel
        } else {
            existingModel.apply {
                pageOffset = ZERO
                endReached = false
            }
        }
    }
    private lateinit var toolbarIcon: ImageView
    private lateinit var toolbarSearch: ImageView
    private lateinit var toolbarTitle: TextView
    private lateinit var toolbarSubtitle: TextView
    private lateinit var holder: LinearLayout
    private lateinit var categoryHeaderHolder : View

    private var showFollow = false

    private lateinit var viewModelProvider: ViewModelProvider.Factory

    override fun onAttach(context: Context) {
        super.onAttach(context)
        viewModelProvider = AppComponent.component.homeFeedViewModelFactory()
    }


    /**
     * The follow action is added only when showFollow is set, the feed is an interest and it has
     * an interestId. Otherwise the base items are returned unchanged.
     */
    override fun createToolbarItems(): ArrayList<ActionItem> {
        val items = super.createToolbarItems()
        if (showFollow && categoryModel.isInterest() && categoryModel.interestId != null) {
            items.add(ActionItem(0,
                R.drawable.ic_follow_boxed,
                resources.getString(R.string.follow),
                null,
                FollowActionListener(FollowManager.instance, this)))
        }
        return items
    }


    override fun showBackButton(cancelListener: FlowCancelClickListener) {
        super.showBackButton(cancelListener)
        // Called after super, so this listener replaces any click listener already on homeIcon,
        // because a view keeps only one.
        homeIcon.setOnClickListener(ServerLibraryClickListener(1, cancelListener, this))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        hideTitlePosition()

        toolbarIcon = view.findViewById(R.id.iv_icon)
        toolbarSearch = view.findViewById(R.id.search)
        toolbarTitle = view.findViewById(R.id.tv_title)
        holder = view.findViewById(R.id.title_holder)
        toolbarSubtitle = view.findViewById(R.id.tv_subtitle)
        categoryHeaderHolder = view.findViewById(R.id.category_header_holder)

        val notificationsRepository = AppContainer.getInstance().notificationsRepository
        // Search visibility is decided only when a router fragment exists. Without one,
        // toolbarSearch keeps its layout visibility.
        routerFragment?.let {
            if(notificationsRepository.isSearchHidden(
                    view.context, it
                )) {
                toolbarSearch.visibility = View.GONE
            } else{
                toolbarSearch.visibility = View.VISIBLE
            }
        }

        searchView.visibility = View.GONE

        val appBarLayout = view.findViewById<AppBarLayout>(R.id.article_flow_appbar)
        val collapsingToolbarLayout = view.findViewById<CollapsingToolbarLayout>(R.id.article_flow_collapsing_toolbar_layout)
        val toolbarLayoutParams = collapsingToolbarLayout.layoutParams as AppBarLayout.LayoutParams

        val follow = view.findViewById<Button>(R.id.follow_button)

        view.findViewById<View>(R.id.toolbar_extender).visibility = View.GONE

        if (categoryModel.isInterest()) {
            follow.visibility = View.VISIBLE
             val displayCategoryFollow = FollowManager.instance
            follow.visibility = View.GONE

            // Emissions are observed on the main thread so the button can be changed. On true the
            // button gets its label and a follow click listener; on false nothing is changed.
            subscription.add(displayCategoryFollow.availability
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    if (it) {
                        follow.text = view.resources.getString(R.string.follow)
                        follow.setOnClickListener(
                            FollowClickListener(
                                displayCategoryFollow,
                                this@CategoryFragment
                            )
                        )
                    }
                })
        }

        setSpinnerText(null)
        // SCROLL lets the toolbar move with the list, EXIT_UNTIL_COLLAPSED stops it at its
        // collapsed height, and SNAP settles a partial scroll to fully open or closed.
        toolbarLayoutParams.scrollFlags = AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED or AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP // to make scrollable
        menuNav.visibility = View.VISIBLE
        categoryHeaderHolder.visibility = View.VISIBLE
        // Waits for the first layout, because before it holder has no height and the screen
        // rectangles are not final. The view's context must be an Activity, or the casts below
        // throw.
        holder.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Pivot at the left edge and vertical centre, so any scaling of holder keeps its
                // left side and middle in place.
                holder.pivotX = 0f
                holder.pivotY = holder.height / 2f
                // The horizontal gap between homeIcon's right edge and holder's left edge. For
                // example, a holder left of 200 px and an icon right of 140 px give 60.
                val toRight = ViewUtils.getViewRectOnScreen(view.context as Activity, holder).left -
                        ViewUtils.getViewRectOnScreen(view.context as Activity, homeIcon).right
                appBarLayout.addOnOffsetChangedListener(
                    HeaderOffsetChangedListener(
                        appBarLayout,
                        toRight, this@CategoryFragment, follow
                    )
                )
                // Removed after the first pass. Without this, every later layout would add another
                // offset listener.
                holder.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })

        appBarLayout.setBackgroundColor(ContextCompat.getColor(view.context, R.color.colorNavigationBar))

        val icon = SectionViewHolder.SectionStyle.getIconForSection(
            section.type, section.key
        )

        // The section icon is shown only for sections that have a style icon and no interestId. It
        // is tinted with the section's colour.
        if (icon != null && categoryModel.interestId == null) {
            toolbarIcon.setImageResource(icon)
            toolbarIcon.visibility = View.VISIBLE
            val colorSection = SectionViewHolder.SectionStyle.getColorForSection(
                view.context,
                section.key
            )
            DrawableCompat.setTint(toolbarIcon.drawable, colorSection)
        } else {
            toolbarIcon.visibility = View.GONE
        }
        toolbarTitle.text = section.title
        // The subtitle line appears only when the feed has a locale name.
        if (categoryModel.localeName != null) {
            toolbarSubtitle.visibility = View.VISIBLE
            toolbarSubtitle.text = categoryModel.localeName
        } else {
            toolbarSubtitle.visibility = View.GONE
        }
        // Clearing both scrims stops the collapsing layout from painting over the app bar colour
        // as it collapses.
        collapsingToolbarLayout.contentScrim = null
        collapsingToolbarLayout.statusBarScrim = null

        // Built over the possibly cached categoryModel, so a reopened section lists its data
        // again. viewModel here is the router's view model.
        adapter = CollectionAdapter(
            categoryModel,
            internalListener,
            viewModel.pdfDocumentController,
            viewModel.articlePreviewLayoutManager,
            readingSection,
            CategoryAdapterCallback(0, this@CategoryFragment)
        )

        recyclerView?.adapter = adapter

        // Null when there is no RecyclerView or no layout manager. A layout manager of another
        // type makes this cast throw.
        val manager = recyclerView?.layoutManager as LinearLayoutManager?

        recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // remember the first visible item of this section
                val position = manager?.findFirstVisibleItemPosition() ?: 0
                if (position != RecyclerView.NO_POSITION) {
                    // getItemAt may return null, and in that case nothing is stored.
                    val firstVisiblePanel = adapter.getItemAt(position)
                    firstVisiblePanel?.let {
                        // Keyed by section.id, the same key as the feed cache.
                        viewModel2.lastVisibleItems[section.id] = it
                    }
                }
            }
        })
    }

    /** The flow router's view model (its page previews). */
    @get:JvmName("routerViewModelOf")
    private val viewModel get() = routerViewModel

    /** The feed screens' view model of the activity (its categories picked and opened out). */
    fun getViewModel(): FeedViewModel = viewModel2

    /** The section whose feed the screen shows. */
    fun getCategory(): HomeFeedSection = section

    /** Whether the section's category is an interest the reader can follow. */
    fun isInterest(): Boolean = categoryModel.isInterest()

    companion object {
        // The offset a reused feed is rewound to in categoryModel.
        const val ZERO = 0
    }
}
