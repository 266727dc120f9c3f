package com.evsanor.pressreader.android.oem.publications.view

import android.app.Activity
import android.content.ContextWrapper
import app.library.MyLibraryItem
import app.mylibrary.MyLibraryOpener
import bus.EventBus
import com.evsanor.pressreader.android.mylibrary.NewspaperInfo
import com.evsanor.pressreader.android.v2.thumbnail.view.MyLibraryThumbnailView
import events.LibraryItemSelectEvent
import events.LibraryLoadingEvent
import library.issues.MyLibraryViewModel

/**
 * Binds the downloaded issue at position to its cell of the downloads row. A tap opens the issue in
 * the reader; a long press starts the edit mode (LibraryLoadingEvent: the toolbar's selection
 * actions) with the issue picked, and in the edit mode a tap picks an issue or drops it.
 */
class DownloadedItemBinder(
    private val holder: DownloadedView.DownloadsAdapter.DownloadsViewHolder,
    private val position: Int,
    private val adapter: DownloadedView.DownloadsAdapter
) {
    operator fun invoke(model: MyLibraryViewModel, items: List<MyLibraryItem>) {
        val item = items[position]
        val cell = holder.thumbnailView as MyLibraryThumbnailView
        // the cell's cover, title and date (LibraryItemThumbnail); the taps below are the row's
        ThumbnailUpdater(holder, position, adapter)(model, items)
        cell.isSelected = model.loading && model.selectedItems.contains(item)
        cell.setOnClickListener {
            if (model.loading) {
                cell.isSelected = !cell.isSelected
                EventBus.instance.post(LibraryItemSelectEvent(item, cell.isSelected))
            } else {
                var context = cell.context
                while (context is ContextWrapper && context !is Activity) context = context.baseContext
                val info = NewspaperInfo().apply {
                    cid = item.cid
                    date = item.getIssueDate()
                }
                // a host asks first where the item still has to come over the mobile network
                if (context is app.newspaper.listeners.HostActivity) MyLibraryOpener.openWhenReady(context, info, item, null)
                else MyLibraryOpener.openItem(context as? Activity, info, null)
            }
        }
        cell.setOnLongClickListener {
            if (!model.loading) {
                EventBus.instance.post(LibraryLoadingEvent())
                adapter.notifyDataSetChanged()
            }
            cell.isSelected = true
            EventBus.instance.post(LibraryItemSelectEvent(item, true))
            true
        }
    }
}
