package clicks

import android.view.View
import com.google.android.gms.internal.ads.pa_2
import com.evsanor.pressreader.android.publications.view.SearchResultsArticlesView

/**
 * A result page's button by kind: 2 is the Articles page's retry, which searches the articles of the
 * current query again.
 */
class ActionClickListener(private val kind: Int, private val target: Any) : View.OnClickListener {

    override fun onClick(v: View?) {
        if (kind == 2 && target is SearchResultsArticlesView) {
            val viewModel = target.viewModel.get() ?: return
            viewModel.setSearchParams(pa_2(viewModel.searchRepository.query))
        }
    }
}
