package mh

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import presenter.PresenterState

/**
 * A screen's presenter: holds the screen state S (starting from createInitialState()), takes the
 * view's events E in handleEvent, and sends one-shot actions A (errors, loading, navigation) to
 * the view through actions. Actions are buffered until the view collects them, each one is
 * delivered once.
 */
abstract class BaseEventPresenter<S : PresenterState, E, A> : ViewModel() {

    private val mutableState: MutableStateFlow<S> by lazy { MutableStateFlow(createInitialState()) }
    private val effects = Channel<A>(Channel.BUFFERED)

    val state: StateFlow<S>
        get() = mutableState

    val actions: Flow<A> = effects.receiveAsFlow()

    abstract fun createInitialState(): S

    abstract fun handleEvent(event: E)

    fun sendEvent(event: E) {
        handleEvent(event)
    }

    fun setState(newState: S) {
        mutableState.value = newState
    }

    fun updateState(newState: S) {
        setState(newState)
    }

    fun emitEffect(action: A) {
        effects.trySend(action)
    }
}
