/*
 * Adapts controller.setNewspaperState to a one-argument function: each incoming issue is passed
 * along with the service and download flag fixed at construction.
 */
package app.api

import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.catalog.CatalogIssue

class CatalogNewspaperSaver(private val controller: NewspaperController,
                            private val service: Service,
                            private val isDownload: Boolean) : Function1<CatalogIssue, Any> {

    override fun invoke(newspaper: CatalogIssue) = controller.setNewspaperState(service, newspaper, isDownload)
}
