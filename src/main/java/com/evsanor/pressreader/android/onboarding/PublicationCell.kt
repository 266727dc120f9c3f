/*
 * Shows a catalog issue's title in a full-width vertical cell; the title view is created once, and
 * bind only swaps its text, so the cell can be reused.
 */
package com.evsanor.pressreader.android.onboarding

import android.content.Context
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.evsanor.pressreader.android.core.catalog.CatalogIssue
import com.hola.ipad.stdviewer.R

/** A publication of the onboarding grid: its title; selected while the user follows it. */
class PublicationCell(context: Context) : LinearLayout(context) {
    /**
     * Public and tagged with cell_title, so findViewById(R.id.cell_title) on the cell reaches it.
     */
    val titleView = TextView(context).apply { id = R.id.cell_title }

    init {
        orientation = VERTICAL
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        addView(titleView)
    }

    fun bind(newspaper: CatalogIssue) {
        titleView.text = newspaper.title
    }
}
