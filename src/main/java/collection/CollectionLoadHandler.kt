/*
 * Reacts to collection load states by setting up the fragment's RecyclerView. Every non-null
 * resource updates the loading status view. Only a Success with a live view and RecyclerView goes
 * further. On the first success it builds the page opener and adapter. Each success replaces the
 * decorations, the toolbar scroll listener and the grid layout manager, then reattaches the
 * adapter. The column count comes from the rss_column_count integer resource and the fragment's
 * feature flag.
 */
package collection

import android.util.TypedValue
import androidx.recyclerview.widget.GridLayoutManager
import app.dialogs.Resource
import app.feed3.ArticleListener2
import app.feed3.ArticleLoader
import app.ui.LoadingStateUtils
import com.google.android.gms.internal.ads.kr_2
import com.hola.ipad.stdviewer.R
import com.evsanor.pressreader.android.oem.collection.fragment.OemCollectionFragment
import app.decorations.GridSpacingDecoration
import lq.SpanLookupFactory
import preview.ArticlePreviewLayoutManager
import preview.ListSpacingDecoration

class CollectionLoadHandler(
    val fragment: OemCollectionFragment
) : (Resource<*>?) -> Unit {

    /**
     * The listener added last time is kept here so the next success can remove it. Without this,
     * every success would stack another toolbar listener.
     */
    private var scrollListener: OemCollectionFragment.ToolbarScrollListener? = null

    override fun invoke(resource: Resource<*>?) {
        if (resource == null) {
            return
        }

        val view = fragment.view

        if (view == null) {
            return
        }

        // This runs before the Success check, so loading and error states still update the status
        // view.
        LoadingStateUtils.showLoadingState(resource, fragment.loadingStatusView, null)

        if (resource !is Resource.Success) {
            return
        }

        // The success data is read as a nullable issue URL, and only the ArticleLoader built below
        // uses it.
        val issueUrl1 = resource.data as String?

        val recyclerView = fragment.recyclerView
        if (recyclerView == null) {
            return
        }

        val context = view.context
        val adapterIntermediate = fragment.adapter
        val feature2Enabled = fragment.isFeatureEnabled
        // The adapter and pageOpener are built only once. Later successes reuse them, and their
        // issue URL goes unused.
        if (adapterIntermediate == null) {
            fragment.pageOpener = ArticleLoader(
                kr_2.a(),
                issueUrl1,
                fragment.viewModel.currentCollection
            ).apply {
                listeners.add(ArticleListener2(context))
            }
            fragment.adapter = OemCollectionFragment.CollectionAdapter(
                feature2Enabled,
                fragment,
                fragment.pageOpener,
                if (fragment.appSettings.displaySettings.alternateLayout) {
                    ListSpacingDecoration(context, 0, 0)
                } else {
                    ArticlePreviewLayoutManager(context, 0, 0)
                }
            )
        }

        val defaultColumnCount = TypedValue()
        // The true argument resolves references, so data holds the final integer value of the
        // resource.
        context.resources.getValue(R.integer.rss_column_count, defaultColumnCount, true)
        val columnCount: Int
        // For example, if the resource is 3 and the flag is on, the decoration spans 3 columns;
        // with the flag off it spans 1.
        if (feature2Enabled) {
            columnCount = defaultColumnCount.data
        } else {
            columnCount = 1
        }

        // Drop every existing item decoration before adding the grid spacing.
        while (recyclerView.itemDecorationCount > 0) {
            recyclerView.removeItemDecorationAt(0)
        }

        recyclerView.addItemDecoration(
            GridSpacingDecoration(0)
                .apply {
                    spanCount = columnCount
                    spacing = 0
                }
        )

        val toolbar = fragment.toolbar
        scrollListener?.let { recyclerView.removeOnScrollListener(it) }
        scrollListener = null
        if (toolbar != null) {
            val listener = OemCollectionFragment.ToolbarScrollListener(toolbar)
            scrollListener = listener
            recyclerView.addOnScrollListener(listener)
        }

        val layoutManager: GridLayoutManager
        // The grid always takes the resource's span count. Per-item span sizes come only from the
        // lookup, which gets the flag.
        layoutManager = GridLayoutManager(context, defaultColumnCount.data)
        val adapter = fragment.adapter
        if (adapter != null) {
            // The lookup needs an adapter, and this read picks up the one just created on the
            // first success.
            layoutManager.spanSizeLookup = SpanLookupFactory.create(feature2Enabled, adapter, defaultColumnCount.data)
        }

        recyclerView.setLayoutManager(layoutManager)
        recyclerView.setAdapter(fragment.adapter)
        // A fresh preview layout manager is set on the adapter after every success, replacing the
        // one passed in when it was built.
        fragment.adapter?.previewLayoutManager = ArticlePreviewLayoutManager(view.context, 0, 0)
    }

}
