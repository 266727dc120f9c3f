/*
 * A no-argument callback that redraws the given article's item in the collection fragment when
 * invoked.
 */
package collection

import model.Article
import com.evsanor.pressreader.android.oem.collection.fragment.OemCollectionFragment

class ArticleLoadAction constructor(
    val fragment: OemCollectionFragment,
    val article: Article
) : (() -> Unit) {

    override fun invoke() {
        fragment.refreshArticleItem(article)
    }
}
