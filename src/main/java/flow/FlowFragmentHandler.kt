/*
 * Adapts one target object to three callback interfaces and casts it on each call. Item clicks
 * treat it as a FlowFragment, apply as a two-argument function, and test as a one-argument
 * function that returns a Boolean.
 */
package flow

import actions.ActionItem
import com.evsanor.pressreader.android.flow.base.FlowFragment
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Predicate
import translate.InfoDialog

class FlowFragmentHandler(private val target: Any) : ActionItem.Listener, BiFunction<Any, Any, Any>, Predicate<Any> {

    /** The target the handler was made for, as the service chooser's owner is read. */
    @JvmField
    val owner: Any = target

    /**
     * The position is ignored, and the info dialog is shown before the bottom sheet is dismissed.
     */
    override fun onItemClick(position: Int) {
        (target as FlowFragment).run {
            val context = requireContext()
            InfoDialog(context).show()
            bottomSheet.dismiss()
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun apply(first: Any, second: Any): Any {
        return (target as (Any, Any) -> Any).invoke(first, second)
    }

    @Suppress("UNCHECKED_CAST")
    override fun test(value: Any): Boolean {
        // The function must return a non-null Boolean, or the cast throws.
        return (target as (Any) -> Any?).invoke(value) as Boolean
    }
}
