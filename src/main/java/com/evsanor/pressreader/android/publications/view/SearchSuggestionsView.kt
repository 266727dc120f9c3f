package com.evsanor.pressreader.android.publications.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * The search screen's suggestions (keywords, recent queries) while no results are shown; a chosen
 * one goes to the clicked listener.
 */
class SearchSuggestionsView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    val itemsRecycler = RecyclerView(context).apply { layoutManager = LinearLayoutManager(context) }

    /** The screen's side of the suggestions. */
    interface Listener {
        /** A suggestion was chosen (by voice when fromVoice). */
        fun onSuggestionSelected(suggestion: String, fromVoice: Boolean)

        /** Once the service answers, the screen runs its query again. */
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
