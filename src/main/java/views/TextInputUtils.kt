package views

import com.google.android.material.textfield.TextInputLayout
import forms.FormUtils

/** The text of an input field. */
object TextInputUtils {
    /** The field's text, trimmed; "" when it has none. */
    @JvmStatic
    fun getText(layout: TextInputLayout): String = FormUtils.text(layout)
}
