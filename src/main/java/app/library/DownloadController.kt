/*
 * Decides whether a download of the wrapped item may start or stop, updates the item's state
 * flags, and leaves the actual start and stop to a subclass's onStart and onStop.
 */
package app.library

import app.dialogs.NetworkUtils
import app.di2.AppContainer
import store.LibraryStore

abstract class DownloadController(val libraryItem: MyLibraryItem) {

    fun requestDownload(isUserAction: Boolean) {
        val item = libraryItem
        // Parsed as processing, or unpacked, or (fully downloaded and not user-triggered).
        if (item.isProcessing || item.isUnpacked || item.isFullyDownloaded && !isUserAction) return

        // Either branch still calls onStart.
        if (item.isSelected || NetworkUtils.isOnWifi() || !AppContainer.getInstance().getLanguageConfig().shouldAutoDownload()) {
            item.stateFlags.set(item.stateFlags.get() or 2)
        } else {
            item.markDownloading()
        }
        onStart()
    }

    fun cancelDownload() {
        val item = libraryItem
        if (!item.isUnpacked) return
        item.clearProgressListener()
        item.stateFlags.set(item.stateFlags.get() and 2.inv())
        val id = item.rowId
        LibraryStore.update(item.stateFlags.get(), id)
        onStop()
    }

    abstract fun onStart()

    abstract fun onStop()
}
