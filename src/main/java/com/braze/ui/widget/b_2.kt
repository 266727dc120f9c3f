package com.braze.ui.widget

import android.view.View
import app.newspaper.listeners.CheckReadyRunnable
import com.evsanor.pressreader.android.ArticleImageGalleryFragment

/**
 * The app's own click listener (R8 placed it in this package); kind says which view it serves.
 * Kind 1: the image gallery's play button (view) starts or stops the slideshow. Started, the
 * button is selected, the playback bar fades out and the images move on one by one; a second
 * click, or a single tap on an image, stops it.
 */
class b_2(private val kind: Int, private val target: Any, private val view: View) : View.OnClickListener {
    override fun onClick(clicked: View?) {
        when (kind) {
            1 -> {
                val fragment = target as ArticleImageGalleryFragment
                val handler = fragment.handler
                handler.removeCallbacks(fragment.checkReadyRunnable)
                handler.removeCallbacks(fragment.hideControlsRunnable)
                view.isSelected = !view.isSelected
                if (view.isSelected) {
                    handler.postDelayed(fragment.hideControlsRunnable, CheckReadyRunnable.SLIDESHOW_DELAY_MS)
                    handler.postDelayed(fragment.checkReadyRunnable, CheckReadyRunnable.SLIDESHOW_DELAY_MS)
                }
            }
        }
    }
}
