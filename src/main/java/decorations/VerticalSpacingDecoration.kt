package decorations

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Puts spacing (pixels) under each cell of a list, except under views of the excluded classes. */
class VerticalSpacingDecoration(private val spacing: Int) : RecyclerView.ItemDecoration() {

    var excludedClasses: List<Class<*>> = emptyList()

    /** excludedClasses under the name the publications list's header padder sets. */
    var viewClasses: List<Class<*>>
        get() = excludedClasses
        set(value) { excludedClasses = value }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.bottom = if (excludedClasses.any { it.isInstance(view) }) 0 else spacing
    }
}
