/*
 * Starts and stops the item's download through the app's service provider, keyed by the item's row
 * id to start and by its created time to stop, and logs each call under one tag.
 */
package app.library

import app.di2.AppContainer
import app.download.startDownload
import app.download.stopDownload

class ServiceDownloadController(libraryItem: MyLibraryItem) :
    DownloadController(libraryItem) {
    override fun onStart() {
        val forest = timber.log.Timber.Forest
        forest.tag(TAG)
        forest.d("startDownloadingProcess")
        AppContainer.getInstance().appServiceProvider.startDownload(this.libraryItem.rowId)
    }

    override fun onStop() {
        val forest = timber.log.Timber.Forest
        forest.tag(TAG)
        forest.d("stopDownloadingProcess")
        AppContainer.getInstance().appServiceProvider.stopDownload(this.libraryItem.createdTime)
    }

    companion object {
        private const val TAG = "MyLibraryItemDownloadingViaService"
    }
}
