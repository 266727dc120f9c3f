package com.evsanor.pressreader.android.accounts.payment.view

import android.content.Context
import android.util.AttributeSet
import android.widget.EditText
import android.widget.LinearLayout
import androidx.core.view.children
import app.ui.form.FocusColorListener

/** A form field: its label over its edit box (children of the layout); the field is tinted while the box has focus. */
class LabeledEditTextLayout(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    lateinit var inputView: EditText

    /** What was typed in the box. */
    val text: String
        get() = inputView.text.toString()

    override fun onFinishInflate() {
        super.onFinishInflate()
        inputView = children.first { it is EditText } as EditText
        inputView.onFocusChangeListener = FocusColorListener(this)
    }

    companion object {
        const val DEFAULT_STATE = 0
    }
}
