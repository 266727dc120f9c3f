/*
 * Treats a touch outside the ad container's on-screen bounds as closing the ad layer: the ad frame
 * is hidden, both toolbars come back, and the touch is reported as consumed.
 */
package app.articles.ui

import android.graphics.Rect
import android.view.MotionEvent
import android.view.View
import com.evsanor.pressreader.android.databinding.ArticleContentBinding as ArticleBinding
import com.evsanor.pressreader.android.flow.articles.ArticleFragment

internal class ArticleTouchListener(private val binding: ArticleBinding,
                                    private val fragment: ArticleFragment) : View.OnTouchListener {

    override fun onTouch(view: View?, event: MotionEvent): Boolean {
        val rect = Rect()
        binding.adContainer.getGlobalVisibleRect(rect)
        // Raw screen coordinates match the global rect, and touches inside the ad return false and
        // pass on.
        val consumed = ! rect.contains(event.rawX.toInt(), event.rawY.toInt())
        if (consumed) {
            binding.adFrameLayout.visibility = View.GONE
            binding.toolbar.visibility = View.VISIBLE
            binding.bottomToolbar.visibility = View.VISIBLE
        }
        return consumed
    }
}
