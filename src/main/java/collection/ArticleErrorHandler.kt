/*
 * An error callback for one article in the collection screen. It redraws that article's item, then
 * shows a short network-error toast for any Throwable.
 */
package collection

import android.widget.Toast
import model.Article
import com.hola.ipad.stdviewer.R
import com.evsanor.pressreader.android.oem.collection.fragment.OemCollectionFragment

class ArticleErrorHandler constructor(
    val fragment: OemCollectionFragment,
    val article: Article
) : ((Throwable) -> Unit) {

    override fun invoke(error: Throwable) {
        fragment.refreshArticleItem(article)
        // requireContext() throws if the fragment is detached when the error arrives.
        Toast.makeText(fragment.requireContext(), R.string.error_network_error, Toast.LENGTH_SHORT).show()
    }
}
