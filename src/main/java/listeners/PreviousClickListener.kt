package listeners

import android.view.View
import com.evsanor.pressreader.android.ArticleImageGalleryFragment

/** Kind 0: the image gallery's "previous" button moves to the image before. */
class PreviousClickListener(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> (target as ArticleImageGalleryFragment).scrollToAdjacentPage(-1)
        }
    }
}
