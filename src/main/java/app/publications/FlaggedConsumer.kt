/*
 * Routes each value by flag. For 0 or 1, the target is a one-argument function and receives the
 * value. For any other flag, the target is an issue list view: it shows the value as its list,
 * refreshes, and subscribes to updates.
 */
package app.publications

import android.view.View
import bus.EventBus
import app.consumers.IndexedConsumer
import io.reactivex.functions.Consumer
import issues.IssueListView
import app.events.UpdateEvent

class FlaggedConsumer(
    private val flag: Int,
    private val target: Any,
) : Consumer<Any> {

    override fun accept(value: Any) {
        when (flag) {
            1, 0 -> {
                val consumer = target as Function1<Any, Unit>
                consumer(value)
            }
            else -> {
                val view = target as IssueListView
                val lastCrossingIssues = value as List<*>
                view.recyclerView.setVisibility(View.VISIBLE)
                view.adapter = IssueListView.Adapter(view, IssueListView.toItems(lastCrossingIssues))
                view.recyclerView.setAdapter(view.adapter)
                view.refresh()
                // Subscribes the view to UpdateEvent through IndexedConsumer with index 1 and
                // keeps the subscription in the view's disposables. Each call adds one more
                // subscription.
                view.disposables.add(
                    EventBus.instance.listen(UpdateEvent::class.java).subscribe(
                        IndexedConsumer(1, view),
                    ),
                )
            }
        }
    }
}
