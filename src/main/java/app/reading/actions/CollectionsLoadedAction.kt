package app.reading.actions

import android.content.res.Resources
import android.widget.BaseAdapter
import android.widget.ListView
import io.reactivex.functions.Action
import menu.MenuAction
import model.Article

/**
 * The article's collections and all collections were loaded (CollectionsZipper filled the
 * presenter's collection items): the save row shows whether the article is in any collection and
 * the shown menu is redrawn.
 */
class CollectionsLoadedAction(
    private val presenter: ArticleDetailsPresenter,
    private val article: Article,
    private val actions: ArrayList<MenuAction>,
    private val res: Resources
) : Action {
    override fun run() {
        presenter.saveAction?.setChecked(!presenter.collectionItems.isNullOrEmpty())
        ((presenter.contentView as? ListView)?.adapter as? BaseAdapter)?.notifyDataSetChanged()
    }
}
