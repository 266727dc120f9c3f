/*
 * A Glide target that shows a loaded bitmap as the left compound drawable of a TextView, with 8dp
 * padding between icon and text. When the icon is too wide for the configured limit, or no limit
 * is set, the label's text is cleared and only the icon stays. On clear, the placeholder takes the
 * icon's place.
 */
package app.catalog2

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.widget.TextView
import com.hola.ipad.stdviewer.R
import display.DisplayUtils
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

class CompoundDrawableTarget(private val label: TextView, private val context: Context) :
        CustomTarget<Any?>(){
    override fun onLoadCleared(placeholder: Drawable?) {
        label.setCompoundDrawablesWithIntrinsicBounds(placeholder, null, null, null)
    }

    override fun onResourceReady(
        resource: Any, transition: Transition<in Any?>?
    ) {
        // Any loaded resource that is not a Bitmap throws ClassCastException here.
        val bitmap = resource as Bitmap
        val drawable = BitmapDrawable(context.resources, bitmap)
        label.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
        label.compoundDrawablePadding = DisplayUtils.dpToPx(8)
        val maxWidth = context.resources.getDimensionPixelOffset(R.dimen.feed_source_max_icon_width)
        // Clear the label when no width limit is set or the icon is wider than the limit
        if (maxWidth == 0 || bitmap.width > maxWidth) {
            label.text=""
        }

    }

}
