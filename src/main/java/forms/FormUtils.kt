package forms

import android.view.View
import android.view.inputmethod.InputMethodManager
import com.google.android.material.textfield.TextInputLayout

/** Helpers of the app's input forms. */
object FormUtils {

    /** A tap on the form's root, outside its fields, takes the focus off them and hides the keyboard. */
    @JvmStatic
    fun setupRoot(root: View) {
        root.isFocusableInTouchMode = true
        root.setOnClickListener { view ->
            view.requestFocus()
            view.context.getSystemService(InputMethodManager::class.java)
                ?.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    /** The text of the field, trimmed; "" when it has none. */
    @JvmStatic
    fun text(field: TextInputLayout): String = field.editText?.text?.toString()?.trim().orEmpty()
}
