package articleui

import com.evsanor.pressreader.android.databinding.FragmentArticleviewBinding

/** Turns the article pager to the page at the position (without the swipe animation). */
class ContentViewCallback(private val binding: FragmentArticleviewBinding) : (Int) -> Unit {
    override fun invoke(position: Int) {
        binding.articleContent.viewPager.setCurrentItem(position, false)
    }
}
