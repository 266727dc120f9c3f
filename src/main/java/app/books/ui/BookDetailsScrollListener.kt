package app.books.ui

import android.view.View
import androidx.core.widget.NestedScrollView
import com.evsanor.pressreader.android.books.BookDetailsFragment
import com.evsanor.pressreader.android.oem.authentication.socialsignin.SocialSignInFragment

/** A failed social sign-in (the manager showed its error): the screen's progress goes and it closes. */
class BookDetailsScrollListener(private val fragment: SocialSignInFragment) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        fragment.hideProgressDialog()
        fragment.finish()
    }

    companion object {
        operator fun invoke(fragment: BookDetailsFragment): NestedScrollView.OnScrollChangeListener =
            BookDetailsHeaderScrollListener(fragment)
    }
}

/** The details' scrolling: the header shows the book's title once the title itself scrolled out of sight. */
class BookDetailsHeaderScrollListener(private val fragment: BookDetailsFragment) : NestedScrollView.OnScrollChangeListener {
    override fun onScrollChange(v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        val titleBottom = fragment.titleView?.bottom ?: return
        fragment.headerTitle?.visibility = if (scrollY > titleBottom) View.VISIBLE else View.INVISIBLE
    }
}
