package imageloading

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.Target

/**
 * Loads the image at url into imageView, scaled to width pixels (the gallery's page width; 0 or
 * less keeps the image's own size).
 */
class LoadImageTask(
    private val imageView: ImageView,
    private val url: String,
    private val width: Int
) : Runnable {
    override fun run() {
        val request = Glide.with(imageView).load(url)
        if (width > 0) {
            request.override(width, Target.SIZE_ORIGINAL).into(imageView)
        } else {
            request.into(imageView)
        }
    }
}
