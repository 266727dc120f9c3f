package support

import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.reading.actions.ArticleDetailsPresenter
import app.navigation.NavigationController
import com.evsanor.pressreader.android.flow.base.FlowRouterFragment
import model.Article

/**
 * The translate row of the article tools: the popup closes and the reading screen (the flow
 * router it is shown in) offers the languages the article can be read in.
 */
class TranslateClickListener(private val presenter: ArticleDetailsPresenter, private val article: Article?) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        presenter.dismiss()
        val activity = NavigationController.ActivityUtil.getActivity(presenter.context) as? FragmentActivity ?: return
        findFlowRouter(activity.supportFragmentManager.fragments)?.showTranslationDialog(article)
    }

    private fun findFlowRouter(fragments: List<Fragment>): FlowRouterFragment? {
        for (fragment in fragments) {
            if (fragment is FlowRouterFragment && fragment.isAdded) return fragment
            if (fragment.isAdded) {
                findFlowRouter(fragment.childFragmentManager.fragments)?.let { return it }
            }
        }
        return null
    }
}
