package com.evsanor.pressreader.android.reading.nativeflow.comments

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import com.hola.ipad.stdviewer.R

/**
 * A tap on the add-comment form's bottom panel beside its attach buttons: the comment field takes
 * the focus and the keyboard shows.
 */
class ComposerPanelClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
        val panel = v ?: return
        val text = (panel.parent as? View)?.findViewById<TextView>(R.id.comment_text) ?: return
        text.requestFocus()
        val imm = text.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(text, InputMethodManager.SHOW_IMPLICIT)
    }
}
