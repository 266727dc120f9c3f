package app.downloadprompt

import android.app.Activity
import android.view.View
import app.dialogs.PublicationSettings
import app.library.MyLibraryItem
import catalog.CatalogService
import com.evsanor.pressreader.android.thumbnail.NewspaperDownloadProgress

/**
 * The tap action of an issue thumbnail: it follows the download state of the library item
 * (kept current by a NewspaperStateHolder) and hands that state to onAction when tapped. overlay
 * is the catalog the item was listed from, if any.
 */
class ActionItem(
    val newspaper: PublicationSettings,
    subscription: io.reactivex.disposables.CompositeDisposable,
    val overlay: CatalogService?,
    val onAction: (Activity, View, State) -> Unit
) {
    class State(@JvmField val item: MyLibraryItem?, @JvmField val status: NewspaperDownloadProgress.Status)

    private val holder = NewspaperStateHolder(newspaper, subscription, null) { activity, view, state ->
        if (view != null) onAction(activity, view, State(state.item, state.status))
    }

    /** The state now: the library item and its download status. */
    val state: State
        get() = holder.stateSubject.value!!.let { State(it.item, it.status) }

    fun perform(activity: Activity, view: View) = onAction(activity, view, state)
}
