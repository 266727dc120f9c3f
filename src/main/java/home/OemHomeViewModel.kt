package home

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.reactivex.disposables.CompositeDisposable

/** State of the OEM home screen's panel: the actions the screen observes and the bus subscriptions. */
class OemHomeViewModel : ViewModel() {

    enum class PanelState { Opened, Closed }

    /** The last action for the panel; the home fragment observes it. */
    val actions = MutableLiveData<HomeAction>()

    var panelState: PanelState = PanelState.Closed

    /** Subscriptions to home events, cleared on every re-subscription and when the model goes. */
    val disposables = CompositeDisposable()

    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }
}
