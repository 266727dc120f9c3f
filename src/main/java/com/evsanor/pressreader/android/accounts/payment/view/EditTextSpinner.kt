package com.evsanor.pressreader.android.accounts.payment.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ListPopupWindow
import app.ui.form.ClickHandler
import com.hola.ipad.stdviewer.R

/**
 * A form field whose value is picked from a list (a payment form's country or expiry month): a tap
 * hides the keyboard and opens the choices (popupWindow's adapter) under the field (ClickHandler
 * kind 0); the picked choice fills the input.
 */
class EditTextSpinner(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    @JvmField
    val inputView: EditText

    @JvmField
    val popupWindow: ListPopupWindow = ListPopupWindow(context)

    init {
        LayoutInflater.from(context).inflate(R.layout.edit_text_spinner, this)
        inputView = findViewById(R.id.spinner_input)
        val spinnerView = findViewById<View>(R.id.spinner_view)
        popupWindow.anchorView = spinnerView
        popupWindow.isModal = true
        popupWindow.setOnItemClickListener { parent, _, position, _ ->
            inputView.setText(parent.getItemAtPosition(position).toString())
            popupWindow.dismiss()
        }
        spinnerView.setOnClickListener(ClickHandler(0, this, inputView))
    }

    companion object {
        /** The popup's width unless ClickHandler sets it: as wide as its content. */
        const val DEFAULT_WIDTH = -2
    }
}
