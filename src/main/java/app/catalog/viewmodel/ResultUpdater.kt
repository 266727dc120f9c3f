/*
 * Callback that stores its argument, cast to a resource of catalog issues, as the view model's
 * listState, then rebuilds the rows.
 */
package app.catalog.viewmodel

import app.dialogs.Resource
import com.evsanor.pressreader.android.core.catalog.CatalogIssue

class ResultUpdater(
    private val owner: CatalogViewModel,
) : (Any?) -> Unit {

    override fun invoke(obj: Any?) {
        owner.listState = obj as Resource<List<CatalogIssue>>
        owner.rebuildList()
    }
}
