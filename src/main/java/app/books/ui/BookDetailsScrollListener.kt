package app.books.ui

import com.evsanor.pressreader.android.oem.authentication.socialsignin.SocialSignInFragment

/** A failed social sign-in (the manager showed its error): the screen's progress goes and it closes. */
class BookDetailsScrollListener(private val fragment: SocialSignInFragment) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        fragment.hideProgressDialog()
        fragment.finish()
    }
}
