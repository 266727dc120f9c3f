/*
 * Passes each non-null HomeFeedSection to the articles view's section handler, then sets the view
 * model's home-feed live data to null so it fires once.
 */
package app.publications.ui3

import androidx.lifecycle.Observer
import com.evsanor.pressreader.android.publications.view.SearchResultsArticlesView
import com.evsanor.pressreader.android.reading.nativeflow.model.HomeFeedSection

class SectionObserver(
    val view: SearchResultsArticlesView
) : Observer<HomeFeedSection?> {

    override fun onChanged(section: HomeFeedSection?) {
        val view = view
        section?.let {
            view.onSectionClick(it)
            view.viewModel.get()?.homeFeedLiveData?.setValue(null)
        }
    }
}
