package articleui

import android.view.View
import com.evsanor.pressreader.android.flow.articles.ArticleFragment

/** The close button of the pager's interstitial ad: takes the ad away and restores the article. */
class AdCloseClickListener(private val fragment: ArticleFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.onBannerHidden()
    }
}
