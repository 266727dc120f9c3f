/*
 * Handles clicks in gallery, text-feed and seek-bar controls, chosen by kind. Kind 0 goes back,
 * kind 1 opens the visible article. Any other kind resets SeekBarEvents and moves the seek bar
 * back to its middle plus a saved offset.
 */
package app.newspaper.listeners

import android.view.View
import android.widget.SeekBar
import app.di2.AppContainer
import app.reader.SeekBarEvents
import com.evsanor.pressreader.android.ArticleImageGalleryFragment
import com.evsanor.pressreader.android.flow.TextViewFeedFragment

class NavigationClickListener(private val kind: Int, private val fragment: Any?) :
    View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val fragment = fragment as ArticleImageGalleryFragment
                fragment.requireActivity().onBackPressed()
            }

            1 -> {
                val fragment = fragment as TextViewFeedFragment
                fragment.openVisibleArticle()
            }

            else -> {
                val seekBar = fragment as SeekBar?
                SeekBarEvents.onReset()
                // For example, max 100 gives 101 / 2 = 50 plus the offset. The seek bar clamps
                // progress into its own range.
                val max = seekBar!!.max + 1
                seekBar.progress =
                    max / 2 + AppContainer.getInstance().languageConfig.getSavedProgressOffset()
            }
        }
    }
}
