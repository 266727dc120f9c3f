/*
 * The same single step as an RxJava Action: when run, it redraws the given article's item in the
 * collection fragment.
 */
package collection

import model.Article
import com.evsanor.pressreader.android.oem.collection.fragment.OemCollectionFragment
import io.reactivex.functions.Action

class ArticleRunnable(
    val fragment: OemCollectionFragment,
    val article: Article
) : Action {

    override fun run() {
        fragment.refreshArticleItem(article)
    }
}
