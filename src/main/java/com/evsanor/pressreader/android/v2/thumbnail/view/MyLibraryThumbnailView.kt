package com.evsanor.pressreader.android.v2.thumbnail.view

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import app.library.MyLibraryItem
import com.hola.ipad.stdviewer.R
import java.text.DateFormat

/** The cell of a downloaded issue in My Library: its title and issue date (selected while picked for an action). */
class MyLibraryThumbnailView(context: Context, attrs: AttributeSet?) : ThumbnailView(context, attrs) {

    fun bind(item: MyLibraryItem) {
        findViewById<TextView>(R.id.thumbnail_title).text = item.getTitle()
        findViewById<TextView>(R.id.thumbnail_date).text = item.issueDate?.let { DateFormat.getDateInstance(DateFormat.MEDIUM).format(it) }
    }
}
