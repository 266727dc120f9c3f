/*
 * Builds an expanded downloads screen from an inflated layout: a grid whose column count comes
 * from an integer resource, an optional placeholder view, and a RecyclerView with vertical spacing
 * between items. Both child views are looked up as nullable, so a layout without them leaves the
 * fields null and setMode then does nothing. setMode switches the RecyclerView between that grid
 * and a single-column list.
 */
package com.evsanor.pressreader.android.mylibrary

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hola.ipad.stdviewer.R
import decorations.VerticalSpacingDecoration
import app.catalog3.DownloadViewMode

open class DownloadedView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    val gridColumns: Int
    val placeholderView: View?
    val downloadsRecyclerView: RecyclerView?

    init {
        LayoutInflater.from(context).inflate(R.layout.my_library_view_expanded, this)

        TypedValue().let {
            resources.getValue(R.integer.download_expanded_view_cols, it, true)
            // With resolveRefs true, data holds the resolved integer; a value of 3 gives three
            // columns, and setMode reuses the same count when it restores the grid.
            gridColumns = it.data
        }

        val layoutManager = GridLayoutManager(context, gridColumns)

        placeholderView = findViewById(R.id.downloads_placeholder)

        downloadsRecyclerView = findViewById<RecyclerView>(R.id.downloads_recycler_view)?.apply {
            this.layoutManager = layoutManager
            // The spacing is the keyline_1 dimension truncated to whole pixels, so 16.5 px becomes
            // 16.
            addItemDecoration(VerticalSpacingDecoration(resources.getDimension(R.dimen.keyline_1).toInt()))
        }

        val progressBar = findViewById<ProgressBar>(com.facebook.login.R.id.progress_bar)

    }

    private fun setMode(mode: DownloadViewMode) {
        val downloadsRecyclerView = downloadsRecyclerView ?: return

        // Modes other than Grid and List leave the current layout manager in place.
        when (mode) {
            DownloadViewMode.Grid -> downloadsRecyclerView.layoutManager = GridLayoutManager(downloadsRecyclerView.context, gridColumns)
            DownloadViewMode.List -> downloadsRecyclerView.layoutManager = LinearLayoutManager(downloadsRecyclerView.context)
            else -> Unit
        }
    }
}
