package app.newspaper.listeners

import com.evsanor.pressreader.android.ArticleImageGalleryFragment

/**
 * Kind 0: fades out the image gallery's playback bar once the slideshow runs, when it is shown
 * (an alpha of 1); the gallery drops it from its handler on a single tap.
 */
class HideControlsRunnable(private val kind: Int, private val target: Any) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val fragment = target as ArticleImageGalleryFragment
                val binding = fragment.dataBinding ?: return
                if (binding.playbackControlBar.alpha == 1f) {
                    fragment.toggleControls()
                }
            }
        }
    }
}
