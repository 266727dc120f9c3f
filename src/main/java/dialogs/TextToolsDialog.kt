package dialogs

import android.content.Context
import android.view.Gravity
import android.widget.Button
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import bus.EventBus
import com.hola.ipad.stdviewer.R
import events.ToolbarEvent

/**
 * The text tools of the reading flow's font item: a smaller and a larger button, each asking the
 * reading screen (through the app's event bus, as the toolbar's font items do) to step the text
 * size down or up. The dialog stays open for further steps until closed.
 */
class TextToolsDialog(private val context: Context) {

    fun show() {
        val row = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER
        }
        row.addView(stepButton("A\u2212", ToolbarEvent.ToolbarItemType.FontDecrease))
        row.addView(stepButton("A+", ToolbarEvent.ToolbarItemType.FontIncrease))
        AlertDialog.Builder(context)
            .setTitle(R.string.btn_font_size)
            .setView(row)
            .setNegativeButton(R.string.btn_close, null)
            .show()
    }

    private fun stepButton(label: String, type: ToolbarEvent.ToolbarItemType): Button =
        Button(context).apply {
            text = label
            setOnClickListener { view -> EventBus.instance.post(ToolbarEvent(type, view)) }
        }
}
