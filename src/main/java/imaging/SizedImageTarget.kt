package imaging

import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.target.Target

/** A Glide target loading an image at the given width, its height following the image's proportions. */
abstract class SizedImageTarget<T : Any>(width: Int) : CustomTarget<T>(width, Target.SIZE_ORIGINAL)
