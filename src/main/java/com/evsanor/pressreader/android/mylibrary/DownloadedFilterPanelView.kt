/*
 * Shows a filter list for downloaded items. It inflates the panel layout, creates a
 * MyLibraryFilterAdapter whose panelHolder wraps this view, and attaches that adapter to the
 * layout's RecyclerView as a vertical list; setIsPopup later passes a popup flag to the same
 * adapter.
 */
package com.evsanor.pressreader.android.mylibrary

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hola.ipad.stdviewer.R
import app.mylibrary.DownloadedFilterPanelHolder

class DownloadedFilterPanelView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    val adapter: MyLibraryFilterAdapter

    companion object {
        const val defaultFlag = 0
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.my_library_filter_panel_view, this)

        adapter = MyLibraryFilterAdapter(context).apply { panelHolder = DownloadedFilterPanelHolder(this@DownloadedFilterPanelView) }

        findViewById<RecyclerView>(R.id.recycler_view).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@DownloadedFilterPanelView.adapter
        }
    }

    /**
     * Reads the adapter back from the RecyclerView instead of the field, so the cast holds only
     * while the adapter attached in init is still in place.
     */
    fun setIsPopup(isPopup: Boolean) {
        (findViewById<RecyclerView>(R.id.recycler_view).adapter as MyLibraryFilterAdapter).isPopup = isPopup
    }
}
