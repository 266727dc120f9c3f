package com.evsanor.pressreader.android.publications.view

import android.content.Context
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.publications.ui3.SectionScrollListener

/** A catalog section: one horizontal row of items, scrolled by SectionScrollListener. */
open class PublicationsSectionView(context: Context) : FrameLayout(context) {

    val itemsRecycler = RecyclerView(context).apply {
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
    }

    init {
        addView(itemsRecycler, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        itemsRecycler.addOnScrollListener(SectionScrollListener(this))
    }
}
