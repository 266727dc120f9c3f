package com.evsanor.pressreader.android.publications.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.publications.ui.SearchSuggestionsAdapter

/**
 * The search screen's suggestions (keywords, recent queries) while no results are shown; a chosen
 * one goes to the clicked listener.
 */
class SearchSuggestionsView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    val itemsRecycler = RecyclerView(context).apply { layoutManager = LinearLayoutManager(context) }

    internal var clickedListener: SearchSuggestionsAdapter.SuggestionListener? = null

    init {
        addView(itemsRecycler, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun setClickedListener(listener: SearchSuggestionsAdapter.SuggestionListener?) {
        clickedListener = listener
    }
}
