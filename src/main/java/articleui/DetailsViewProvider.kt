package articleui

import com.evsanor.pressreader.android.flow.articles.ArticleFragment
import com.evsanor.pressreader.android.reading.nativeflow.ArticleDetailsView

/** The details view of the article the pager shows now; null before one is shown. */
class DetailsViewProvider(private val fragment: ArticleFragment) : () -> ArticleDetailsView? {
    override fun invoke(): ArticleDetailsView? = fragment.detailsView
}
