/*
 * Order thumbnail that fills in the cover and download progress from an item, hides the control
 * panel and sets a click listener built from the item and this view.
 */
package com.evsanor.pressreader.android.oem.publications.thumbnail.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import app.downloadprompt.ItemActionBase
import com.hola.ipad.stdviewer.R
import com.evsanor.pressreader.android.v2.thumbnail.view.DownloadProgressView
import com.evsanor.pressreader.android.v2.thumbnail.view.ThumbnailView

class OrderThumbnailView(context: Context, attrs: AttributeSet?)
    : ThumbnailView(context, attrs) {

    /**
     * Replaces the base bind without calling it, so only these steps run.
     */
    override fun bind(item: ItemActionBase) {
        bindThumbnail(item)
        findViewById<DownloadProgressView>(R.id.download_progress).update(item.createAction())
        findViewById<View>(R.id.control_panel).visibility = View.GONE
        setOnClickListener(com.braze.ui.widget.a_2(1, item, this))
    }
}
