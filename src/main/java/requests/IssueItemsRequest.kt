package requests

import com.evsanor.pressreader.android.core.catalog.CatalogIssue
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import io.reactivex.disposables.CompositeDisposable

/**
 * One page of a publication's issues as the issue details screen asks for it: the publication,
 * the server base URL, the page (index and size) and the list mode. Loads started for it are kept
 * in subscription, so the screen can cancel them.
 */
class IssueItemsRequest(
    val newspaper: CatalogIssue,
    val subscription: CompositeDisposable,
    val baseUrl: String,
    val pageIndex: Int,
    val pageSize: Int,
    val mode: NewspaperFilter.Mode
)
