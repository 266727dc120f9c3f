/*
 * Wraps text in a span that paints all of it in one resource colour.
 */
package textformat

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import androidx.core.content.ContextCompat

/** Text in a colour of the app's resources. */
object TextFormatter {
    @JvmStatic
    fun format(context: Context, text: String, colorRes: Int): CharSequence =
        SpannableString(text).apply {
            // Exclusive at both ends, so text later inserted at either edge stays uncoloured.
            setSpan(ForegroundColorSpan(ContextCompat.getColor(context, colorRes)), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
}
