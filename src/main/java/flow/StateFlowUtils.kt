package flow

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/** Updates of state flows from the callbacks that hand their values over. */
object StateFlowUtils {
    /** Sets the flow's value from the scope (the view model's), so collectors see it in order. */
    fun <T> update(flow: MutableStateFlow<T>, scope: CoroutineScope, value: T) {
        scope.launch { flow.emit(value) }
    }
}
