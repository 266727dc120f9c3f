package ft

import com.google.android.material.textfield.TextInputLayout
import forms.FormUtils

/** The text of an input field. */
object TextInputLayoutUtils {
    /** The field's text, trimmed; "" when it has none. */
    @JvmStatic
    fun getInputText(layout: TextInputLayout): String = FormUtils.text(layout)
}
