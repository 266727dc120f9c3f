package clicks

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.view.ContextThemeWrapper
import app.reading.actions.ArticleDetailsPresenter
import app.reading.actions.CommentsCallbacks
import com.evsanor.pressreader.android.reading.nativeflow.comments.CommentsThreadView
import com.hola.ipad.stdviewer.R
import display.DisplayUtils
import model.Article
import navigation.Router

/**
 * The comments row of the article tools: the popup turns into the article's comment thread (shown
 * again, centred: 700dp wide on tablets, full screen on phones) and the thread loads from the
 * presenter's service.
 */
class CommentsClickListener(private val presenter: ArticleDetailsPresenter, private val article: Article) : View.OnClickListener {
    override fun onClick(view: View?) {
        val activity = Router.getActivity(presenter.themedContext) ?: return
        // A showing popup keeps its content until it is shown again.
        presenter.dismiss()
        val commentView = CommentsThreadView(
            ContextThemeWrapper(presenter.themedContext, R.style.Theme_Pressreader_Light_DarkActionBar), null
        )
        presenter.contentView = commentView
        commentView.setListener(CommentsCallbacks(presenter))
        if (DisplayUtils.isTablet()) {
            val size = DisplayUtils.screenSize(activity)
            presenter.width = Math.min(DisplayUtils.dpToPx(700), Math.min(size.x, size.y))
            presenter.height = ViewGroup.LayoutParams.WRAP_CONTENT
        } else {
            presenter.width = ViewGroup.LayoutParams.MATCH_PARENT
            presenter.height = ViewGroup.LayoutParams.MATCH_PARENT
        }
        presenter.showAtLocation(activity.findViewById<View>(android.R.id.content), Gravity.CENTER, 0, 0)
        commentView.loadComments(presenter.service, article, article.getId())
    }
}
