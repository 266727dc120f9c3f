/*
 * Looks up the catalog issue for cid through the controller's newspapers. When none is found, it
 * returns a fresh CatalogIssue that carries only that cid.
 */
package app.api

import com.evsanor.pressreader.android.core.catalog.CatalogIssue
import java.util.concurrent.Callable

class CatalogNewspaperLoader(private val controller: NewspaperController, private val cid: String) : Callable<CatalogIssue> {
    override fun call(): CatalogIssue {
        return controller.newspapers.findNewspaper(null, cid) ?: CatalogIssue().also { it.cid = cid }
    }
}
