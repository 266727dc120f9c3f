package decorations

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Puts spacing (pixels) under each cell of a grid, except under views of the ignored types. */
open class SpacingItemDecoration(spacing: Int) : RecyclerView.ItemDecoration() {

    var spacing: Int = spacing

    /** No spacing until spacing is set. */
    constructor() : this(0)

    var ignoreTypes: List<Class<*>> = emptyList()

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.bottom = if (ignoreTypes.any { it.isInstance(view) }) 0 else spacing
    }
}
