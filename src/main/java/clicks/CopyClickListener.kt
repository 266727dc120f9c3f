package clicks

import android.view.View
import app.reading.actions.ArticleDetailsPresenter
import com.hola.ipad.stdviewer.R
import model.Article
import utils.AppUtils

/** The copy row of the article tools: the popup closes and the article's text goes to the clipboard. */
class CopyClickListener(private val presenter: ArticleDetailsPresenter, private val article: Article) : View.OnClickListener {
    override fun onClick(view: View?) {
        presenter.dismiss()
        val context = presenter.themedContext
        val text = article.getText(true, true, true).joinToString("\n\n")
        AppUtils.copyToClipboard(context, "", text, context.getString(R.string.text_copied_to_clipboard))
    }
}
