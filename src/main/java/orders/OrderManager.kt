package orders

import app.di2.AppContainer
import app.library.MyLibraryItem
import app.mylibrary.IssueLoader
import app.mylibrary.OrderOpenCallback
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.catalog.CatalogIssue
import com.evsanor.pressreader.android.core.catalog.IssueDateInfo
import com.evsanor.pressreader.android.mylibrary.NewspaperInfo
import com.evsanor.pressreader.android.view.model.UserInfo

/** The order screen's repository: the issue a screen orders and its copy in the library. */
class OrderManager {

    /** The issue of a date that the order screen orders, for a service. */
    class OrderRequest {
        lateinit var cid: String
        var issueDateInfo: IssueDateInfo? = null
        lateinit var service: Service
        /** The profile of the service's user (the library card's owner); null when none is known. */
        var profile: UserInfo? = null
        /** An auto-delivery subscription exists for the publication. */
        var canSubscribe: Boolean = false
    }

    /** The library's copy of the requested issue, or null. */
    fun findItem(request: OrderRequest): MyLibraryItem? =
        AppContainer.getInstance().getAccountService().findIssue(request.cid, request.issueDateInfo?.date)

    /**
     * Orders the issue through the screen's loader, as the library opens an issue it doesn't hold:
     * OrderHelper's request-access (its payment path when it isn't paid for), then the download,
     * opened when done. The loader's order drops a second one while the first is in flight.
     */
    fun order(loader: IssueLoader, request: OrderRequest, newspaper: CatalogIssue) {
        val info = NewspaperInfo()
        info.cid = request.cid
        info.date = request.issueDateInfo?.date
        info.serviceName = request.service.name
        val options = IssueLoader.OpenOptions(info)
        options.fullIssue = true
        loader.issueCode = request.cid
        loader.applyOptions(options)
        loader.issueDate = info.date
        loader.service = request.service
        loader.extraCallback = OrderOpenCallback(newspaper, options, loader.context, info, null)
        loader.openIssue()
    }
}
