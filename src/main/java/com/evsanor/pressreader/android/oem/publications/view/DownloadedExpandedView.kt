/*
 * Grid version of the downloads view: it inflates its own layout with a grid layout manager and
 * spacing decoration, then loads the library items into a shared DownloadsAdapter. Items arrive on
 * the main thread; an empty list shows the placeholder and hides the grid, and a non-empty one
 * fills the adapter and shows the grid. The observer is kept in the inherited subscription, so
 * detaching the view disposes it.
 */
package com.evsanor.pressreader.android.oem.publications.view

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.decorations.GridSpacingDecoration
import app.library.MyLibraryItem
import app.ui.handlers.DispatchingConsumer
import display.DisplayUtils
import com.hola.ipad.stdviewer.R
import io.reactivex.internal.observers.LambdaObserver
import library.issues.MyLibraryViewModel

class DownloadedExpandedView(context: Context, attrs: AttributeSet?) : DownloadedView(context, attrs) {

    private var columnCount = 0

    override fun loadPublications(model: MyLibraryViewModel) {
        val screenSize = DisplayUtils.getScreenSize(context)
        val isTablet = DisplayUtils.isTablet()
        // Tablets get 40dp of left padding and phones 20dp; the same value is also subtracted from
        // each cover width below.
        val recyclerPadding = if (isTablet) {
            DisplayUtils.dp(40)
        } else {
            DisplayUtils.dp(20)
        }
        // Top padding is 12dp on tablets and 20dp on phones.
        val recyclerRowPadding = if (isTablet) {
            DisplayUtils.dp(12)
        } else {
            DisplayUtils.dp(20)
        }
        // Divides the screen width left after the side navigation bar among the columns, then
        // subtracts the grid spacing and the left padding.
        val coverWidth = (screenSize.x - resources.getDimension(R.dimen.nav_bar_side_fixed_size)).div(columnCount).toInt() - resources.getDimension(R.dimen.keyline_1).toInt() - recyclerPadding

        val adapter = DownloadedView.DownloadsAdapter(model, subscription)
        // Stable ids let the recycler keep item views across notifyDataSetChanged.
        adapter.setHasStableIds(true)
        findViewById<RecyclerView>(R.id.downloads_recycler_view).apply {
            setPadding(recyclerPadding, recyclerRowPadding, 0, 0)
            // Turned off so items can scroll under the padding instead of being cut off at it.
            clipToPadding = false
            setAdapter(adapter)
        }.also { _ ->

            model.loadItems(coverWidth, screenSize.x, screenSize.y)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .also { observable ->
                    val observer = LambdaObserver(DispatchingConsumer<List<MyLibraryItem>>(0) { list: List<MyLibraryItem> ->
                        if (list.isEmpty()) {
                            // An empty list leaves the adapter's items as they were and only swaps
                            // visibility.
                            findViewById<View>(R.id.downloads_placeholder).visibility = View.VISIBLE
                            findViewById<RecyclerView>(R.id.downloads_recycler_view).visibility = View.GONE
                        } else {
                            adapter.items = list
                            adapter.notifyDataSetChanged()
                            findViewById<View>(R.id.downloads_placeholder).visibility = View.GONE
                            findViewById<RecyclerView>(R.id.downloads_recycler_view).visibility = View.VISIBLE
                        }
                    }, io.reactivex.internal.functions.Functions.ON_ERROR_MISSING, io.reactivex.internal.functions.Functions.EMPTY_ACTION, io.reactivex.internal.functions.Functions.emptyConsumer())
                    observable.subscribe(observer)
                    subscription.add(observer)
                }
        }
    }

    override fun initLayout(context: Context) {
        LayoutInflater.from(context).inflate(R.layout.my_library_view_expanded, this)

        TypedValue().apply {
            resources.getValue(R.integer.download_expanded_view_cols, this, true)
            columnCount = data
        }

        val layoutManager = GridLayoutManager(context, columnCount)
        val recycler = findViewById<RecyclerView>(R.id.downloads_recycler_view)
        recycler.layoutManager = layoutManager
        // Spacing between grid cells is keyline_1, the same amount that loadPublications takes off
        // each cover width.
        recycler.addItemDecoration(GridSpacingDecoration(recycler.resources.getDimension(R.dimen.keyline_1).toInt()))
    }
}
