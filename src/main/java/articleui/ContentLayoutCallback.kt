package articleui

import android.view.View
import com.evsanor.pressreader.android.databinding.FragmentArticleviewBinding

/**
 * Shows or hides the pager's toolbars (top and bottom) around the article: hidden, the article
 * takes the whole screen.
 */
class ContentLayoutCallback(private val binding: FragmentArticleviewBinding) : (Boolean) -> Unit {
    override fun invoke(showToolbars: Boolean) {
        val visibility = if (showToolbars) View.VISIBLE else View.GONE
        binding.articleContent.toolbar.visibility = visibility
        binding.articleContent.bottomToolbar.visibility = visibility
    }
}
