package com.evsanor.pressreader.android.reading.nativeflow.views

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import articles.SectionData

/** The row of an article's tags; a tap on a tag reports it to the listener. */
class TagsPanel @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    interface Listener {
        fun onTagSelected(section: SectionData?)
    }

    var listener: Listener? = null
}
