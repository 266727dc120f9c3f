package app.dialogs

import com.evsanor.pressreader.android.radio.v2.ui.RadioEvent
import com.evsanor.pressreader.android.radio.v2.ui.RadioViewModel

/** kind 2: a radio data provider's loading state shown by target, a RadioViewModel; other kinds pass the state to target, a function. */
class ProviderStateConsumer(val kind: Int, val target: Any) : io.reactivex.functions.Consumer<Any> {
    @Suppress("UNCHECKED_CAST")
    override fun accept(state: Any) {
        when (kind) {
            2 -> {
                val viewModel = target as RadioViewModel
                val loading = state as Boolean
                viewModel.loading.value = loading
                viewModel.postEvent(RadioEvent.LoadingChanged(loading))
            }
            else -> (target as (Any?) -> Unit)(state)
        }
    }
}
