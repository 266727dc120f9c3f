package com.evsanor.pressreader.android.publications.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.hola.ipad.stdviewer.R
import nk.SearchRepository

/** A row of the publications search results: a publication's cell, the sorting header or the loading footer. */
class PublicationViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    /** The orders the sorting header offers: best title match, or newest issue first. */
    val sortingOptions: List<SortingOption> = listOf(
        SortingOption(SearchRepository.Sorting.Relevance, view.context.getString(R.string.most_relevant)),
        SortingOption(SearchRepository.Sorting.Date, view.context.getString(R.string.most_recently_published))
    )

    data class SortingOption(val key: SearchRepository.Sorting, val title: String) {
        override fun toString(): String = title
    }
}
