/*
 * Publishes loaded newspapers as a success derived from the current publication results. The
 * resource is stored on the view model before the callback receives it.
 */
package app.search3

import app.dialogs.Resource
import app.search2.HistoryEntry

class NewspapersLoadedHandler(val owner: PublicationsSearchViewModel, val callback: (Resource<List<HistoryEntry>>) -> Unit) : Function1<List<HistoryEntry>, Unit> {
    override fun invoke(newspapers: List<HistoryEntry>) {
        val resultWrapper = Resource.success(owner.publicationResults, newspapers)
        owner.publicationResults = resultWrapper
        callback(resultWrapper)
    }
}
