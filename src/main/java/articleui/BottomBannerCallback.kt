package articleui

import android.view.View
import app.advertising.AdvertisementFramework
import com.evsanor.pressreader.android.databinding.FragmentArticleviewBinding

/**
 * The pager's bottom banner: its holder shows once the banner has loaded and is hidden again
 * when the banner could not be loaded, so no empty strip stays over the article.
 */
class BottomBannerCallback(private val binding: FragmentArticleviewBinding) : AdvertisementFramework.BannerListener {
    override fun onBannerLoaded(view: View) {
        binding.articleContent.bannerHolderBottom.visibility = View.VISIBLE
    }

    override fun onBannerFailed(view: View) {
        binding.articleContent.bannerHolderBottom.removeView(view)
        binding.articleContent.bannerHolderBottom.visibility = View.GONE
    }
}
