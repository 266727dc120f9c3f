/*
 * Routes an error by flag. For 0, the target function receives it; otherwise the target issue list
 * view shows it. Either cast throws on a mismatched target type.
 */
package app.publications

import io.reactivex.functions.Consumer
import issues.IssueListView

public class FlaggedErrorConsumer(
    private val flag: Int,
    private val target: Any,
) : Consumer<Any> {

    override fun accept(value: Any) {
        when (flag) {
            0 -> {
                val consumer = target as Function1<Any, Unit>
                consumer(value)
            }
            else -> {
                val view = target as IssueListView
                val error = value as Throwable

                view.showError(error)
            }
        }
    }
}
