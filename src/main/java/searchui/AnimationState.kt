package searchui

import androidx.recyclerview.widget.GridLayoutManager

/** The interests grid's spans: an interest takes one of the columns. */
class AnimationState : GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int): Int = 1
}
