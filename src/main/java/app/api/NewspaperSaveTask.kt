/*
 * Downloads or removes an issue through the newspaper manager, then records the new state and
 * posts a StateEvent, all synchronously inside call.
 */
package app.api

import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.catalog.CatalogIssue
import events.StateEvent
import bus.EventBus
import java.util.concurrent.Callable

class NewspaperSaveTask(private val service: Service,
                        private val newspaper: CatalogIssue,
                        private val controller: NewspaperController,
                        private val isDownload: Boolean) : Callable<Unit> {

    override fun call() {
        if (isDownload) {
            controller.newspaperManager.downloadNewspaper(newspaper)
        } else {
            controller.newspaperManager.removeNewspaper(newspaper)
        }
        // This runs only after the manager call returns. If that call throws, neither the state
        // update nor the event happens.
        controller.newspapers.updateState(service, newspaper.cid, isDownload)
        EventBus.instance.post(StateEvent(newspaper))
    }
}
