package app.mylibrary

import android.app.Activity
import com.evsanor.pressreader.android.core.RouterFragment

/** A library book's details could not be loaded: the error is shown. */
class BookErrorHandler(
    val actions: ActionDialog,
    val activity: Activity,
    val fragment: RouterFragment?
) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        actions.bookService.showOpenError(activity, fragment, error)
    }
}
