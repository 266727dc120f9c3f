package reading

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import com.evsanor.pressreader.android.reading.nativeflow.views.ArticleToolsBlock

/**
 * The article screen's top toolbar (layout/article_content): the publication's info button and
 * the article's tools. refresh shows the tools' state again for the article they are bound to.
 */
class ArticleToolbar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : Toolbar(context, attrs) {

    fun refresh() = refresh(this)

    private fun refresh(group: ViewGroup) {
        for (i in 0 until group.childCount) {
            val child = group.getChildAt(i)
            if (child is ArticleToolsBlock) {
                child.article?.let { child.bind(it, true, child.listener) }
            } else if (child is ViewGroup) {
                refresh(child)
            }
        }
    }
}
