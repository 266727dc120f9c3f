/*
 * Maps a Resource's state onto a LoadingStatusView: the view is hidden when data exists, shows a
 * loading message while loading, and shows the error message with its retry flag on error. The
 * collection variant also shows emptyText, not retryable, for a successful empty result. A null
 * view makes every call do nothing, and the object exposes both functions to Java callers.
 */
package app.ui

import app.dialogs.Resource
import app.dialogs.data
import app.dialogs.isLoading
import com.evsanor.pressreader.android.view.LoadingStatusView

fun <T> Resource<T>.showLoadingState(
    view: LoadingStatusView?,
    loadingText: String?
) {
    if (view == null) return

    when {
        // This is checked first, so any resource with non-null data hides the view, whatever its
        // other state says.
        this.data != null -> view.hide()
        this.isLoading -> view.showLoading(loadingText)
        this is Resource.Error -> view.showError(
            this.message,
            this.retryable
        )
        else -> view.hide()
    }
}

fun <T : Collection<*>> Resource<T>.showLoadingStateWithEmpty(
    view: LoadingStatusView?,
    loadingText: String?,
    emptyText: String?
) {
    if (view == null) return

    when (this) {
        is Resource.Success -> {
            val collection = data
            // An empty list with a null emptyText falls through to showLoadingState, which hides
            // the view because its data is non-null.
            if (collection != null && collection.isEmpty() && emptyText != null) {
                view.showError(emptyText, false)
            } else {
                this.showLoadingState(view, loadingText)
            }
        }
        else -> this.showLoadingState(view, loadingText)
    }
}

/** The same for Java-style callers: LoadingStateUtils.showLoadingState(resource, view, text). */
object LoadingStateUtils {
    @JvmStatic
    fun showLoadingState(resource: Resource<*>, view: LoadingStatusView?, loadingText: String?) =
        resource.showLoadingState(view, loadingText)

    @JvmStatic
    fun <T : Collection<*>> showLoadingStateWithEmpty(resource: Resource<T>, view: LoadingStatusView?, loadingText: String?, emptyText: String?) =
        resource.showLoadingStateWithEmpty(view, loadingText, emptyText)
}
