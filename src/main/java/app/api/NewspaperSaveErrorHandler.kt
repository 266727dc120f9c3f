/*
 * When a newspaper save fails, writes the inverse of isFavorite as the issue's state, then posts a
 * StateEvent so listeners refresh. The throwable itself is ignored. Given the same flag that a
 * save wrote, this restores the earlier state.
 */
package app.api

import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.catalog.CatalogIssue
import events.StateEvent
import bus.EventBus

class NewspaperSaveErrorHandler(private val service: Service,
                                private val newspaper: CatalogIssue,
                                private val controller: NewspaperController,
                                private val isFavorite: Boolean) : Function1<Throwable?, Unit> {
    override fun invoke(t: Throwable?) {
        controller.newspapers.updateState(service, newspaper.cid, !isFavorite)
        EventBus.instance.post(StateEvent(newspaper))
    }
}
