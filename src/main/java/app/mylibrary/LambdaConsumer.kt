package app.mylibrary

import io.reactivex.functions.Consumer

/**
 * kind selects no behaviour: any Int, negatives included, reaches the same action.
 */
class LambdaConsumer(val kind: Int, val action: (Any?) -> Any?) : Consumer<Any?> {
    // Every kind forwards the value to the same action.
    override fun accept(value: Any?) {
        when (kind) {
            0 -> { action(value); return }
            1 -> { action(value); return }
            2 -> { action(value); return }
            else -> { action(value); return }
        }
    }
}
