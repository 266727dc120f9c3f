package feeddialogs

import android.content.Context
import androidx.appcompat.app.AlertDialog
import com.hola.ipad.stdviewer.R

/** Tells what the text view is: the articles as a scrolling text feed. */
class TextViewFeedDialog(context: Context) {
    private val dialog: AlertDialog = AlertDialog.Builder(context)
        .setTitle(R.string.text_view)
        .setMessage(R.string.text_view_feed_description)
        .setPositiveButton(android.R.string.ok, null)
        .create()

    fun show() {
        dialog.show()
    }
}
