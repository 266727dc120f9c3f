package com.evsanor.pressreader.android.publications.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * The search screen's suggestions (keywords, recent queries) while no results are shown; a chosen
 * one goes to the clicked listener, which is also asked for suggestions again once the history is
 * cleared.
 */
class SearchSuggestionsView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    val itemsRecycler = RecyclerView(context).apply { layoutManager = LinearLayoutManager(context) }

    /** The screen's side of the suggestions. */
    interface Listener {
        /** A suggestion was chosen (by voice when fromVoice). */
        fun onSuggestionSelected(suggestion: String, fromVoice: Boolean)

        /** The suggestions shown are out of date (the history was cleared): the screen loads them again. */
        fun onSuggestionsRequested()
    }

    internal var clickedListener: Listener? = null

    init {
        addView(itemsRecycler, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun setClickedListener(listener: Listener?) {
        clickedListener = listener
    }
}
