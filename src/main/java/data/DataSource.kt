package data

import android.content.Context
import app.di2.AppContainer
import app.radio.RadioDataSource
import com.evsanor.pressreader.android.core.Service
import io.reactivex.Single
import java.util.Date

/**
 * The reader's source of an issue's data, bound to the application context. Its radio data (the
 * articles read aloud) is the layout of the library's copy of the issue.
 */
class DataSource(@JvmField val context: Context) : RadioDataSource {

    /** The layout of the library item of cid's issue of issueDate; an error when there is none. */
    override fun load(service: Service, cid: String, issueDate: Date): Single<*> {
        val item = AppContainer.getInstance().getAccountService().findIssue(cid, issueDate)
            ?: return Single.error<Any>(NoSuchElementException("no issue $cid of $issueDate in the library"))
        return item.loadLayout(false)
    }
}
