package f5

import app.publications.PublicationsHubViewModel

/** Runs one step of the hub's view model on the main thread: 1 builds its sections again. */
class ViewModelRunnable(private val step: Int, private val viewModel: PublicationsHubViewModel) : Runnable {
    override fun run() {
        if (step == 1) viewModel.loadSections()
    }
}
