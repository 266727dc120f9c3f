package vm

import com.evsanor.pressreader.android.fragment.BaseFragment
import io.reactivex.functions.Consumer
import model.Article

/**
 * The collections of a menu's article could not be loaded: the error is logged and the menu opens
 * anyway, with what is known of the article.
 */
class ArticleCallback(private val article: Article, private val fragment: BaseFragment) : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        timber.log.Timber.Forest.e(error)
        ActionItem(article, fragment).run()
    }
}
