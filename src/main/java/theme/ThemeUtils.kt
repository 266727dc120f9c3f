package theme

import android.content.Context
import android.util.TypedValue

object ThemeUtils {
    /** The colour the context's theme gives the attribute (0 when it gives none). */
    @JvmStatic
    fun resolveColor(context: Context, attr: Int): Int {
        val value = TypedValue()
        if (!context.theme.resolveAttribute(attr, value, true)) return 0
        return if (value.resourceId != 0) context.getColor(value.resourceId) else value.data
    }
}
