package settings

import android.view.View
import app.reading.actions.ArticleDetailsPresenter

/** The settings row of the article tools: the popup closes and its host opens the settings. */
class OpenSettingsListener(private val presenter: ArticleDetailsPresenter) : View.OnClickListener {
    override fun onClick(view: View?) {
        presenter.dismiss()
        presenter.hostFragment?.g()
    }
}
