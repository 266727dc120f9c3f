package home

import events.HomeEvent

/** Passes a home event from the bus to the view model: queues its action and records the panel state. */
class HomeEventHandler(private val viewModel: OemHomeViewModel) : (Any) -> Unit {
    override fun invoke(event: Any) {
        if (event !is HomeEvent) return
        viewModel.actions.value = event.action
        viewModel.panelState = when (event.action) {
            is HomeAction.Open -> OemHomeViewModel.PanelState.Opened
            is HomeAction.Close -> OemHomeViewModel.PanelState.Closed
        }
    }
}
