package com.evsanor.pressreader.android.reading.nativeflow.dialog

import android.app.Dialog
import android.content.Context
import android.text.SpannableString
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import app.account.details.MultiActionClickListener
import app.account.details.OptionClickListener
import copyarticle.DialogHolder

/**
 * The article's text, selectable, so that the reader can copy a part of it: "select all" selects
 * the whole text and starts the copy selection; "close" closes the dialog the view is shown in.
 */
class CopyArticleView(context: Context, text: CharSequence, dialog: Dialog) : LinearLayout(context) {

    /** The close button's part: it closes the dialog. */
    class Holder(override val dialog: Dialog) : DialogHolder

    val textView: TextView = TextView(context).apply {
        setTextIsSelectable(true)
        setText(SpannableString(text), TextView.BufferType.SPANNABLE)
    }

    init {
        orientation = VERTICAL
        val scroll = ScrollView(context)
        scroll.addView(textView)
        addView(scroll, LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f))
        val buttons = LinearLayout(context)
        val selectAll = Button(context).apply { setText(android.R.string.selectAll) }
        selectAll.setOnClickListener(OptionClickListener(2, this))
        val close = Button(context).apply { setText(android.R.string.cancel) }
        close.setOnClickListener(MultiActionClickListener(3, Holder(dialog)))
        buttons.addView(selectAll)
        buttons.addView(close)
        addView(buttons)
    }
}
