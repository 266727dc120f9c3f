package app.books.ui

import app.downloadprompt.NewspaperStateHolder
import app.ui.util.ViewUtils
import com.evsanor.pressreader.android.books.BookDetailsFragment
import com.evsanor.pressreader.android.thumbnail.NewspaperDownloadProgress

/** Shows the download progress view while the book downloads and hides it after. */
class BookDownloadStateObserver(private val fragment: BookDetailsFragment) : (NewspaperStateHolder.State) -> Unit {

    override fun invoke(state: NewspaperStateHolder.State) {
        fragment.downloadProgress?.let { if (state.status == NewspaperDownloadProgress.Status.Downloading) ViewUtils.show(it) else ViewUtils.hide(it) }
    }
}
