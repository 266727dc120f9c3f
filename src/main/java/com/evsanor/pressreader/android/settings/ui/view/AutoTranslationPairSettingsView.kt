/*
 * Builds the row in code as a horizontal layout centered vertically. The title gets zero width
 * with weight 1, so it takes all the room left over, and the delete icon keeps its own size at the
 * end. Both views are public so callers set the text and the delete click themselves.
 */
package com.evsanor.pressreader.android.settings.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.hola.ipad.stdviewer.R

/** A saved auto-translation language pair in the settings: its title and a delete button. */
class AutoTranslationPairSettingsView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    val titleView: TextView = TextView(context)
    val deleteButton: ImageView = ImageView(context)

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        addView(titleView, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        deleteButton.setImageResource(R.drawable.ic_close)
        addView(deleteButton, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
    }
}
