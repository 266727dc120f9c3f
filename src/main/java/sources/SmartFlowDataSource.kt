package sources

import com.evsanor.pressreader.android.core.Service
import model.Article
import model.Issue

/** The articles the smart flow pages through: those of the issue's layout, read for the service. */
class SmartFlowDataSource(@JvmField val service: Service?, @JvmField val layout: Issue?) {
    /** The issue's articles in page order; none while the layout is not loaded. */
    fun getArticles(): List<Article> = layout?.getArticles(false) ?: emptyList()
}
