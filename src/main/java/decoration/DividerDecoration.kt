package decoration

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import androidx.recyclerview.widget.RecyclerView

/** A one-pixel line of the colour under each row of a list but the last. */
class DividerDecoration(context: Context, color: Int) : RecyclerView.ItemDecoration() {
    private val paint = Paint().apply { this.color = color }
    private val height = Math.max(1f, context.resources.displayMetrics.density)

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount - 1) {
            val child = parent.getChildAt(i)
            c.drawRect(child.left.toFloat(), child.bottom.toFloat(), child.right.toFloat(), child.bottom + height, paint)
        }
    }
}
