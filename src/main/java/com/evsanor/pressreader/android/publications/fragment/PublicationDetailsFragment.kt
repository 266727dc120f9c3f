package com.evsanor.pressreader.android.publications.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import app.api.FavoriteIssueRequest
import app.di2.AppComponentFactory
import app.di2.AppContainer
import app.di2.ComponentHolder2
import app.dialogs.Resource
import app.events.ProfileEvent
import app.publications.FavoriteStatusUpdate
import app.publications.PublicationViewModel
import app.publications.ui2.DetailsOffsetListener
import app.publications.ui2.HotspotBannerConsumer
import app.publications.ui2.PublicationDetailsMenuListener
import app.publications.ui2.PublicationDetailsObserver
import bus.EventBus
import com.evsanor.pressreader.android.core.catalog.CatalogIssue
import com.evsanor.pressreader.android.core.mirovik.ui.HotSpotFloatingButton
import com.evsanor.pressreader.android.fragment.BaseFragment
import com.google.android.material.appbar.AppBarLayout
import com.hola.ipad.stdviewer.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import menu.MenuAction
import timber.log.Timber
import ui.ActionWindow

/**
 * A publication's details (NavigationController.showOrder: "cid", "service_id", "issue_date"):
 * its title, the favourite button, the "more" menu and its latest issues; an issue's row opens its
 * order.
 */
class PublicationDetailsFragment : BaseFragment() {

    lateinit var viewModel: PublicationViewModel
    /** The view the collapsing bar moves sideways (DetailsOffsetListener), by up to parallaxDistance. */
    var offsetView: View? = null
    var parallaxDistance = 0f
    private val subscription = CompositeDisposable()

    /** The screen's settings: whether its hotspot banner may show (hotspots on in the configuration). */
    class DetailsData(val config: Config) {
        class Config(val hotspotEnabled: Boolean)
    }

    val detailsData = DetailsData(DetailsData.Config(AppContainer.getInstance().appConfiguration.hotSpots.enabled))

    /** The "more" menu while it is shown (PublicationDetailsMenuListener). */
    var popupMenu: ActionWindow? = null

    /** The rows of the "more" menu: the favourite toggle. */
    val menuItems: List<MenuAction>
        get() = listOf(MenuAction(MENU_FAVORITE, 0, getString(R.string.favorite), null, null))

    /** A row of the "more" menu was picked: the menu closes and the row's action runs. */
    val menuListener = AdapterView.OnItemClickListener { parent, _, position, _ ->
        popupMenu?.dismiss()
        when ((parent.adapter.getItem(position) as MenuAction).itemType) {
            MENU_FAVORITE -> toggleFavorite()
        }
    }

    /** The hotspot button, shown while the device is at a hotspot. */
    var hotspotButton: HotSpotFloatingButton? = null

    override fun getTitle(): String = viewModel.latestIssue.value?.title ?: ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.publication_details, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val component = ComponentHolder2.component as AppComponentFactory.AppComponent
        viewModel = ViewModelProvider(viewModelStore, component.viewModelFactoryProvider.get())[PublicationViewModel::class.java]
        val cid = args.getString("cid").orEmpty()
        val serviceName = AppContainer.getInstance().serviceManager.getService(args.getLong("service_id", -1L))?.name
        viewModel.pendingArgs = PublicationViewModel.PublicationDetails(cid, null, serviceName, true, false, false, args.getString("issue_date"))
        viewModel.currentCid = cid

        val title = view.findViewById<TextView>(R.id.title)
        val favorite = view.findViewById<ImageButton>(R.id.btn_favorite)
        offsetView = title
        parallaxDistance = resources.displayMetrics.density * 16
        view.findViewById<AppBarLayout>(R.id.app_bar_layout).addOnOffsetChangedListener(DetailsOffsetListener(this))
        viewModel.latestIssue.observe(viewLifecycleOwner) { title.text = it.title }
        viewModel.favoriteStatus.observe(viewLifecycleOwner) {
            favorite.setImageResource(if (it?.isFavorite == true) R.drawable.ic_favorite_white else R.drawable.ic_favorite_empty)
            favorite.isSelected = it?.isFavorite == true
        }
        favorite.setOnClickListener { toggleFavorite() }
        val more = view.findViewById<ImageButton>(R.id.btn_more)
        more.setOnClickListener(PublicationDetailsMenuListener(this, more))
        viewModel.latestIssuesLiveData.observe(viewLifecycleOwner) { showIssues(view.findViewById(R.id.issues), it) }
        val onProfile = PublicationDetailsObserver(this)
        subscription.add(EventBus.listen(ProfileEvent::class.java).observeOn(AndroidSchedulers.mainThread()).subscribe { onProfile(it) })
        hotspotButton = view.findViewById(R.id.hotSpot)
        val onHotspot = HotspotBannerConsumer(view, this)
        subscription.add(AppContainer.getInstance().getHotspotController().observeHotSpot { onHotspot.accept(it!!) })
        viewModel.loadPublication(cid)
    }

    /** One row a latest issue (its date); a tap opens the issue's order. */
    private fun showIssues(list: LinearLayout, issues: Resource<List<CatalogIssue>>) {
        if (issues !is Resource.Success) return
        list.removeAllViews()
        val format = android.text.format.DateFormat.getMediumDateFormat(requireContext())
        for (issue in issues.data) {
            val row = LayoutInflater.from(list.context).inflate(android.R.layout.simple_list_item_1, list, false) as TextView
            row.text = issue.issueDate?.let { format.format(it) } ?: issue.title
            row.setOnClickListener { pageController.showIssue(mainRouter, issue.cid, issue.issueDate) }
            list.addView(row)
        }
    }

    /** The "more" button: a menu of the screen's actions (the favourite). */
    fun onMoreClick(view: View) {
        PublicationDetailsMenuListener(this, requireView().findViewById(R.id.btn_more)).onClick(view)
    }

    /** Makes the publication a favourite of the reader, or no longer one, once the server takes it. */
    private fun toggleFavorite() {
        val newspaper = viewModel.latestIssue.value ?: return
        val pinned = !(viewModel.favoriteStatus.value?.isFavorite ?: newspaper.isPinned)
        subscription.add(FavoriteIssueRequest().execute(viewModel.getCurrentService(), newspaper, pinned)
            .subscribeOn(Schedulers.io())
            .doOnComplete { newspaper.isPinned = pinned; newspaper.isFavorite = pinned }
            .subscribe(FavoriteStatusUpdate(viewModel, newspaper)) { Timber.e(it) })
    }

    override fun onDestroyView() {
        popupMenu?.dismiss()
        popupMenu = null
        subscription.clear()
        super.onDestroyView()
    }

    companion object {
        /** The "more" menu's favourite row (its MenuAction.itemType). */
        const val MENU_FAVORITE = 0
    }
}
