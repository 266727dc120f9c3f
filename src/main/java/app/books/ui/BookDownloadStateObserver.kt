package app.books.ui

import app.ui.util.ViewUtils
import com.evsanor.pressreader.android.books.BookDetailsFragment

/** Shows the download progress view while the book downloads (0 until 100 percent) and hides it after. */
class BookDownloadStateObserver(private val fragment: BookDetailsFragment) : (Int) -> Unit {

    override fun invoke(percent: Int) {
        fragment.downloadProgress?.let { if (percent in 0..99) ViewUtils.show(it) else ViewUtils.hide(it) }
    }
}
