/*
 * Shows one newspaper page as a thumbnail built from a feed document. The document becomes a
 * CatalogIssue for the base class, the preview is a page URL under baseUrl, and the bitmap is
 * rescaled from dpi and option. A click logs analytics and then opens the document.
 */
package app.downloadprompt

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.view.View
import app.di2.AppContainer
import app.dialogs.PageUrlBuilder
import display.DisplayUtils as DimensionUtils
import documents.DocumentFeed.Document as NewspaperInfo
import app.mylibrary.MyLibraryOpener
import app.newspaper.listeners.HostActivity
import app.downloadprompt.ItemActionBase
import urls.UrlBuilder
import com.evsanor.pressreader.android.core.catalog.CatalogIssue
import com.evsanor.pressreader.android.thumbnail.NewspaperDownloadProgress

class NewspaperThumbnail(
    subscription: io.reactivex.disposables.CompositeDisposable,
    baseUrl: String,
    dpi: Int,
    option: Int,
    val document: NewspaperInfo,
    val pageIndex: Int
) : ItemActionBase(CatalogIssue.fromDocument(document), subscription, baseUrl, dpi, option, false, false, false, null, 256) {

    val analyticsTracker = AppContainer.getInstance().analyticsTracker
    val thumbnailLoader = PageUrlBuilder()

    /**
     * Downloading cancels the download and Cloud turns downloading off on the state's item, doing
     * nothing when that item is null. Any other status gets or creates the document from this
     * document's fields with the issue's cid, and turns its download off.
     */
    override fun createAction(): ActionItem =
        ActionItem(newspaper, subscription, null) { _, _, state ->
            val item = state.item
            when (state.status) {
                NewspaperDownloadProgress.Status.Downloading -> item?.cancelDownload()
                NewspaperDownloadProgress.Status.Cloud -> item?.setDownloadActive(false)
                else -> {
                    val info = document
                    MyLibraryOpener.getOrCreateDocument(
                        NewspaperInfo(
                            newspaper.cid, info.title, info.description, info.direction, info.version, info.file, info.sections
                        )
                    ).setDownloadActive(false)
                }
            }
        }

    override fun processBitmap(bitmap: Bitmap): Bitmap {
        // Height is 70% of dpi, truncated, so for any positive dpi it is below width and the
        // branch is skipped. For example, dpi 200 gives height 140 and a bitmap 200 wide by option
        // tall.
        var width = dpi
        val height = (width * 0.7).toInt()

        var mainHeight = option

        if (width < height) {
            mainHeight = (mainHeight.toFloat() * height / width).toInt()
            width = height
        }

        val scaled = Bitmap.createScaledBitmap(bitmap, width, mainHeight, false)
        return finishBitmap(scaled)
    }

    override fun createPreview(): Any? {
        val url = "$baseUrl${document.file?.path}"
        val parameters = PageUrlBuilder.Parameters(cid = newspaper.cid, width = DimensionUtils.dpToPx(dpi))
        // If no URL parts come back, there is no preview.
        val result = thumbnailLoader.buildUrlParts(url, parameters) ?: return null
        return UrlBuilder.create(result.first, result.second)
    }

    override fun onItemClick(context: Context, view: View, isDownloading: Boolean) {
        (context as Activity).let {
            // Analytics is logged before the document opens. Both casts require an Activity that
            // is also a HostActivity, and isDownloading is ignored.
            analyticsTracker.openNewspaper(context, pageIndex, document.title)
            MyLibraryOpener.openDocument(context as HostActivity, document)
        }
    }
}
