/*
 * Makes a click act as the back button of the gallery fragment's host activity.
 */
package app.newspaper.listeners

import android.view.View
import com.evsanor.pressreader.android.ArticleImageGalleryFragment

class BackClickListener(private val fragment: ArticleImageGalleryFragment) : View.OnClickListener {

    override fun onClick(view: View) {
        fragment.requireActivity().onBackPressed()
    }
}
