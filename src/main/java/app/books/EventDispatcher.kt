/*
 * Routes each value either to a stored callback or, for any code other than 0 to 3, to status
 * handling on a newspaper view.
 */
package app.books

import app.newspaper.listeners.EventUpdateRunnable
import app.newspaper.listeners.ViewRefreshRunnable
import com.evsanor.pressreader.android.NewspaperView
import events.ItemStatusEvent
import io.reactivex.functions.Consumer

class EventDispatcher(private val code: Int,
                      private val target: Any) : Consumer<Any> {

    override fun accept(param: Any?) {
        // Codes 0 to 3 all behave the same, calling the target as a one-argument function; a
        // target of another type makes the cast throw.
        when (code) {
            0 -> (target as Function1<Any?, Unit>).invoke(param)
            1 -> (target as Function1<Any?, Unit>).invoke(param)
            2 -> (target as Function1<Any?, Unit>).invoke(param)
            3 -> (target as Function1<Any?, Unit>).invoke(param)
            else -> {
                val activity = target as NewspaperView
                val event = param as ItemStatusEvent
                // Events are ignored unless the view is still open, the event is about its current
                // item and a render view exists.
                if (!activity.isFinishing
                        && event.item == activity.currentItem && activity.renderView != null) {
                    // Statuses 4 and 2048 refresh the view on the UI thread, 8 reloads pages on
                    // the calling thread, 16 and 128 post an update; any other status does
                    // nothing.
                    when (event.status) {
                        4, 2048 -> activity.runOnUiThread(ViewRefreshRunnable(activity))
                        8 -> {
                            activity.loadPages(true)
                        }
                        16, 128 -> activity.runOnUiThread(EventUpdateRunnable(activity, event))
                    }
                }
            }
        }
    }
}
