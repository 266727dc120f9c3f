/*
 * A callback taking the library model and its item list, which rebinds one downloads row's
 * thumbnail from the element at that row's position.
 */
package com.evsanor.pressreader.android.oem.publications.view

import app.dialogs.PublicationSettings
import app.downloadprompt.LibraryItemThumbnail
import library.issues.MyLibraryViewModel

class ThumbnailUpdater(
    val holder: DownloadedView.DownloadsAdapter.DownloadsViewHolder,
    val position: Int,
    val downloadedView: DownloadedView.DownloadsAdapter
): (MyLibraryViewModel, List<*>) -> Unit {
    override fun invoke(theModel: MyLibraryViewModel, theItems: List<*>) {
        // The element must exist and be a PublicationSettings, otherwise the indexing or the cast
        // throws.
        holder.thumbnailView.bind(LibraryItemThumbnail(
            theItems[position] as PublicationSettings,
            downloadedView.subscription, theModel.baseUrl,
            theModel.thumbWidth, theModel.thumbHeight, theModel.selectionSubject, theModel.loadingSubject))
    }
}
