package com.evsanor.pressreader.android.flow

import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.TextView
import adapters.CollectionDataProvider
import androidx.fragment.app.viewModels
import app.catalog2.BookmarkViewHolderFactory
import bookmarks.ShowCollectionDialogListener
import app.feed3.BaseFeed
import app.reading.actions.ReadingSection
import collection.CollectionAdapter
import com.evsanor.pressreader.android.flow.base.FlowFragment
import com.evsanor.pressreader.android.reading.nativeflow.model.Collection
import com.google.android.gms.internal.ads.kr_2
import com.hola.ipad.stdviewer.R

/**
 * The reader's bookmarks as a flow screen: the articles of a collection of bookmarks. The
 * arguments name the collection shown ("selected_collection"), the reader's collections
 * ("collections"), the profile they belong to ("profile") and whether the screen has a way back
 * ("hasBackNavigation"). A screen opened for a collection's feed (a home feed section) is given
 * its list through [createAdapter] instead, and its title through [showTitle].
 */
class BookmarksFragment : FlowFragment() {

    override val pageType: ReadingSection
        get() = ReadingSection.Bookmarks

    /** Whether the screen shows a back arrow (it was opened over another screen). */
    val hasBackNavigation: Boolean
        get() = arguments?.getBoolean("hasBackNavigation", false) ?: false

    /** The collection shown, when the screen was opened on one. */
    val selectedCollection: Collection?
        get() = arguments?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getParcelable("selected_collection", Collection::class.java)
            } else {
                @Suppress("DEPRECATION")
                it.getParcelable("selected_collection")
            }
        }

    /** The title view of the toolbar (its spinner text), once the screen's view exists. */
    lateinit var mToolbarTitle: TextView

    /** True once the toolbar's title view exists and the title can be written into it. */
    val hasCustomToolbar: Boolean
        get() = this::mToolbarTitle.isInitialized

    private var createdAdapter: CollectionAdapter? = null

    private val bookmarksViewModel: BookmarksViewModel by viewModels()

    /** The screen's feed and the collections ticked for it in the collections dialog. */
    fun getViewModel(): BookmarksViewModel = bookmarksViewModel
    private var pendingTitle: String? = null

    /** The list of the screen over the feed; it becomes the screen's adapter when set to it. */
    fun createAdapter(feed: BaseFeed): CollectionAdapter =
        CollectionAdapter(
            feed,
            BookmarkViewHolderFactory(),
            internalListener,
            routerViewModel.pdfDocumentController,
            routerViewModel.articlePreviewLayoutManager,
            ReadingSection.Bookmarks,
            true,
            null,
            null,
            null
        ).also { createdAdapter = it }

    /** Shows the title in the toolbar, now or when the screen's view is made. */
    fun showTitle(title: String) {
        pendingTitle = title
        if (hasCustomToolbar) {
            mToolbarTitle.text = title
            refreshToolbar()
        }
    }

    /** Shows the toolbar's title only when there is one, and the back arrow only with a way back. */
    fun refreshToolbar() {
        setSpinnerText(mToolbarTitle.text?.toString())
        homeIcon.visibility = if (hasBackNavigation) View.VISIBLE else View.GONE
    }

    /** Shows one of the reader's collections in a bookmarks screen in this one's place. */
    fun openCollection(service: com.evsanor.pressreader.android.core.Service, profileId: String, collection: Collection) {
        val instance = BookmarksFragment()
        instance.arguments = androidx.core.os.bundleOf(
            "hasBackNavigation" to hasBackNavigation,
            "profile" to profileId,
            "selected_collection" to collection,
            "collections" to arguments?.get("collections")
        )
        (parentFragment as? com.evsanor.pressreader.android.flow.base.FlowRouterFragment)?.replaceTop(instance)
    }

    /** Loads the bookmarks again. */
    fun refresh() {
        createdAdapter?.refresh(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mToolbarTitle = view.findViewById(R.id.toolbar_spinner)
        hideTitlePosition()
        val list = createdAdapter ?: createAdapter(
            bookmarksViewModel.dataProvider ?: CollectionDataProvider(kr_2.a(), selectedCollection ?: Collection())
                .also { bookmarksViewModel.dataProvider = it }
        )
        adapter = list
        recyclerView?.adapter = list
        // The toolbar's title opens the reader's collections: the ones ticked are the bookmarks shown.
        val service = kr_2.a()
        if (list.feed is CollectionDataProvider && service != null) {
            mToolbarTitle.setOnClickListener(ShowCollectionDialogListener(this, service, arguments?.getString("profile") ?: ""))
        }
        mToolbarTitle.text = pendingTitle ?: selectedCollection?.name
        refreshToolbar()
    }

    companion object {
        /** The key of the bookmarks' feed. */
        const val KEY_BOOKMARKS = "bookmarks"
    }
}
