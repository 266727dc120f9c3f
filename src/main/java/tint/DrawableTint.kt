package tint

import android.graphics.drawable.Drawable
import androidx.core.graphics.drawable.DrawableCompat

/** Tints toolbar icons (radio and bookmark buttons) with a resolved colour. */
object DrawableTint {
    @JvmStatic
    fun setTint(drawable: Drawable, color: Int) {
        DrawableCompat.setTint(drawable, color)
    }
}
