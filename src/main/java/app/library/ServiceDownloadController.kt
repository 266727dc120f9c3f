package app.library

import app.di2.AppContainer

/**
 * Routes start and stop to the app service. Start is keyed by rowId, and stop by createdTime.
 */
class ServiceDownloadController(libraryItem: MyLibraryItem) :
    DownloadController(libraryItem) {
    override fun onStart() {
        val forest = p10.a_2.a
        forest.n(TAG)
        forest.a("startDownloadingProcess")
        AppContainer.getInstance().appServiceProvider.startDownload(this.libraryItem.rowId)
    }

    override fun onStop() {
        val forest = p10.a_2.a
        forest.n(TAG)
        forest.a("stopDownloadingProcess")
        AppContainer.getInstance().appServiceProvider.stopDownload(this.libraryItem.createdTime)
    }

    companion object {
        private const val TAG = "MyLibraryItemDownloadingViaService"
    }
}
