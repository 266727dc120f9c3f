package reader

import app.library.MyLibraryItem
import com.evsanor.pressreader.android.NewspaperView
import downloads.DownloadManager

/**
 * The reader's listener of download state changes: for its own issue the progress is shown again,
 * and the toolbars follow once the issue is downloaded.
 */
class DownloadStateListener(private val view: NewspaperView) : DownloadManager.Listener {
    override fun onDownloadStateChanged(item: MyLibraryItem) {
        val current = view.currentItem ?: return
        if (view.isFinishing || item.getIssueId() != current.getIssueId()) {
            return
        }
        view.progressListener.onProgress()
        if (current.isDownloaded()) {
            view.updateToolbarsVisibility()
        }
    }
}
