/*
 * Sets the publications_sections recycler's bottom padding from the second argument, converted by
 * DisplayUtils.toPx, and keeps the other sides; the first argument is ignored.
 */
package app.publications.ui2

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.hola.ipad.stdviewer.R
import display.DisplayUtils

class RecyclerPaddingUpdater(private val view: View) : ((Number, Number) -> Unit) {
    override fun invoke(top: Number, insets: Number) {
        // toInt truncates, so an inset of 12.7 becomes 12 before conversion.
        val bottomPadding = insets.toInt()
        view.findViewById<RecyclerView>(R.id.publications_sections).apply {
            setPadding(
                    paddingStart,
                    paddingTop,
                    paddingEnd,
                    DisplayUtils.toPx(bottomPadding)
            )
        }
    }
}
