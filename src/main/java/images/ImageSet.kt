package images

import android.net.Uri
import app.api.ServiceImageRepository
import com.google.android.gms.internal.ads.kr_2
import java.util.concurrent.Future

/**
 * The two logo images of a profile's owner, by their ids on the image server: the white one (for
 * dark backgrounds) and the coloured one.
 */
class ImageSet(@JvmField val whiteImageId: String?, @JvmField val colorImageId: String?) {

    /** Builds the download address of an image from the current service's image server. */
    object Loader {
        /**
         * The address of the image imageId, scaled to width pixels, as a Future: the image
         * server's base is looked up first (get() blocks until it is known).
         */
        @JvmStatic
        fun load(width: Int, imageId: String?): Future<String> =
            ServiceImageRepository.getImageUrls(kr_2.a())
                .map { base ->
                    Uri.parse(base).buildUpon()
                        .appendPath(imageId ?: "")
                        .appendQueryParameter("width", width.toString())
                        .build()
                        .toString()
                }
                .toFuture()
    }
}
