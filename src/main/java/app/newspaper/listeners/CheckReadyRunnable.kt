package app.newspaper.listeners

import com.evsanor.pressreader.android.ArticleImageGalleryFragment

/**
 * The image gallery's slideshow step (kind 0): while the play button is on, moves to the next
 * image and comes back after the slideshow delay; at the last image the slideshow stops.
 * The gallery drops it from its handler on a single tap.
 */
class CheckReadyRunnable(private val kind: Int, private val target: Any) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val fragment = target as ArticleImageGalleryFragment
                val binding = fragment.dataBinding ?: return
                if (!binding.playbackControlPlay.isSelected) return
                if (binding.articleGallery.currentItem >= fragment.galleryCount - 1) {
                    binding.playbackControlPlay.isSelected = false
                    return
                }
                fragment.scrollToAdjacentPage(1)
                fragment.handler.postDelayed(this, SLIDESHOW_DELAY_MS)
            }
        }
    }

    companion object {
        /** Time each image stays on screen in the slideshow. */
        const val SLIDESHOW_DELAY_MS = 3000L
    }
}
