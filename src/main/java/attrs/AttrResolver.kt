package attrs

import android.content.Context
import android.util.TypedValue
import androidx.core.content.ContextCompat

/** Reads values of the context's theme attributes. */
object AttrResolver {

    /** The colour a theme attribute gives, whether it holds a colour or a colour resource. */
    @JvmStatic
    fun resolveColor(context: Context, attr: Int): Int {
        val value = TypedValue()
        context.theme.resolveAttribute(attr, value, true)
        return if (value.resourceId != 0) ContextCompat.getColor(context, value.resourceId) else value.data
    }
}
