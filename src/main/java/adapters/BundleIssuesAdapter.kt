/*
 * Binds each issue's cover into an ImageView of fixed width. It tries the shared LRU cache first.
 * On a miss it loads the bitmap with Glide, stores it in the cache, and shows it only if the
 * holder still sits at the same position.
 */
package adapters

import android.content.Context
import android.graphics.Bitmap
import android.util.LruCache
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.evsanor.pressreader.android.core.catalog.CatalogIssue

/**
 * The covers of the issues a bundle offer covers, in a row on the payment screen: each cover is
 * itemWidth pixels wide (the page's proportions) and loaded once per screen - thumbnailCache keeps
 * the bitmaps by their URL.
 */
class BundleIssuesAdapter(
    private val context: Context,
    private val issues: List<Any>,
    private val thumbnailCache: LruCache<String, Bitmap>,
    private val itemWidth: Int
) : RecyclerView.Adapter<BundleIssuesAdapter.CoverHolder>() {

    class CoverHolder(val image: ImageView) : RecyclerView.ViewHolder(image)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CoverHolder {
        val image = ImageView(context)
        /**
         * The width is fixed and the height wraps, so with adjustViewBounds the bitmap's own
         * aspect ratio sets the row height.
         */
        image.layoutParams = RecyclerView.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
        image.adjustViewBounds = true
        image.scaleType = ImageView.ScaleType.FIT_CENTER
        return CoverHolder(image)
    }

    override fun onBindViewHolder(holder: CoverHolder, position: Int) {
        // Every element of issues must be a CatalogIssue, or this cast throws.
        val issue = issues[position] as CatalogIssue
        val url = issue.thumbnailUrl ?: issue.previewUrl
        // Cleared first so a recycled holder never keeps the previous cover while loading or when
        // there is no URL.
        holder.image.setImageDrawable(null)
        if (url.isNullOrEmpty()) {
            return
        }
        val cached = thumbnailCache.get(url)
        if (cached != null) {
            holder.image.setImageBitmap(cached)
            return
        }
        // Decodes at a 3:4 size; for example, itemWidth 300 gives 300 by 400.
        Glide.with(context).asBitmap().load(url).into(object : CustomTarget<Bitmap>(itemWidth, itemWidth * 4 / 3) {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                thumbnailCache.put(url, resource)
                // The holder may have been rebound while loading. The bitmap still goes into the
                // cache, but it is shown only if the position still matches.
                if (holder.bindingAdapterPosition == position) {
                    holder.image.setImageBitmap(resource)
                }
            }

            override fun onLoadCleared(placeholder: android.graphics.drawable.Drawable?) {
            }
        })
    }

    override fun getItemCount(): Int = issues.size
}
