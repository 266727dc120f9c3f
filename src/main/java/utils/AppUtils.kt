package utils

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.widget.Toast

object AppUtils {
    /** Puts text on the clipboard under label and confirms it with a short toast of confirmation. */
    @JvmStatic
    fun copyToClipboard(context: Context, label: String, text: String?, confirmation: String?) {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText(label, text))
        if (!confirmation.isNullOrEmpty()) {
            Toast.makeText(context, confirmation, Toast.LENGTH_SHORT).show()
        }
    }
}
