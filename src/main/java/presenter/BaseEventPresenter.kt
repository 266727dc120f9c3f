package presenter

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.receiveAsFlow

/**
 * A screen's presenter: the view sends its events E to onEvent; the presenter holds one state (starting
 * from initialState) that the view collects from state, and sends one-shot effects through notifications,
 * buffered until the view collects them and delivered once each.
 */
abstract class BaseEventPresenter<E : PresenterEvent> : ViewModel() {

    abstract val initialState: PresenterState

    private val mutableState: MutableStateFlow<PresenterState> by lazy { MutableStateFlow(initialState) }
    private val effects = Channel<PresenterEffect>(Channel.BUFFERED)

    val state: StateFlow<PresenterState>
        get() = mutableState

    val notifications: Flow<PresenterEffect> = effects.receiveAsFlow()

    abstract fun onEvent(event: E)

    fun sendState(newState: PresenterState) {
        mutableState.value = newState
    }

    fun updateState(newState: PresenterState) = sendState(newState)

    fun sendEffect(effect: PresenterEffect) {
        effects.trySend(effect)
    }

    fun emitEffect(effect: PresenterEffect) = sendEffect(effect)
}
