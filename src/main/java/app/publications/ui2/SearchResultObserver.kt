package app.publications.ui2

import app.dialogs.Resource
import app.publications.ServiceList
import com.evsanor.pressreader.android.publications.fragment.PublicationsListFragment

/** Each new state of the list's results is bound (in the list's layout mode). */
class SearchResultObserver(private val fragment: PublicationsListFragment) : (Resource<ServiceList>?) -> Unit {
    override fun invoke(result: Resource<ServiceList>?) {
        fragment.loadContent()
    }
}
