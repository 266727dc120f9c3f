package articleui

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import com.evsanor.pressreader.android.databinding.ArticleContentBinding
import com.evsanor.pressreader.android.flow.articles.ArticleFragment

/**
 * Posted once the interstitial's background (a snapshot of the article) is set: when the ad has
 * been taken away meanwhile (the fragment's view is gone or the ad frame hidden), the snapshot is
 * dropped and its bitmap freed.
 */
class AdBackgroundRunnable(
    private val drawable: BitmapDrawable,
    private val fragment: ArticleFragment,
    private val bitmap: Bitmap?,
    private val content: ArticleContentBinding
) : Runnable {
    override fun run() {
        if (fragment.view == null || !content.adFrameLayout.isShown) {
            if (content.adBackground.background === drawable) {
                content.adBackground.background = null
            }
            bitmap?.recycle()
        }
    }
}
