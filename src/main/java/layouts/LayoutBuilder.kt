/*
 * Each call appends one new view to the end of the column in view, so the order of calls is the
 * order on screen. Every child goes through add, which gives it wrap-content size and horizontal
 * centring.
 */
package layouts

import android.content.Context
import android.graphics.Typeface
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.button.MaterialButton

/**
 * Builds a screen as a vertical column, one view per call in call order, each centred
 * horizontally: a picture, a title, a text, the highlighted (filled) button and a plain button.
 */
class LayoutBuilder(val context: Context) {
    val view: LinearLayout = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }

    fun image(res: Int, topPadding: Int = 0) {
        add(ImageView(context).apply { setImageResource(res); setPadding(0, topPadding, 0, 0) })
    }

    /**
     * The title is 22 sp and always bold; topPadding is padding inside the text view.
     */
    fun title(res: Int, topPadding: Int = 0, viewId: Int = View.NO_ID) {
        add(textView(res, true, viewId).apply { textSize = 22f; setPadding(0, topPadding, 0, 0) })
    }

    /**
     * verticalPadding is applied both above and below the text; left and right padding are set
     * separately.
     */
    fun text(res: Int, verticalPadding: Int = 0, leftPadding: Int = 0, rightPadding: Int = 0, textIsBold: Boolean = false, viewId: Int = View.NO_ID) {
        add(textView(res, textIsBold, viewId).apply { setPadding(leftPadding, verticalPadding, rightPadding, verticalPadding) })
    }

    fun highlight(textRes: Int, topPadding: Int = 0, onClick: () -> Unit, viewId: Int = View.NO_ID) {
        // Unlike the other calls, topPadding becomes the button's top margin through add, so the
        // gap lies outside the button and does not enlarge it.
        add(MaterialButton(context).apply { id = viewId; setText(textRes); setOnClickListener { onClick() } }, topPadding)
    }

    fun button(title: Int, onClick: () -> Unit, viewId: Int = View.NO_ID) {
        add(MaterialButton(context, null, com.google.android.material.R.attr.borderlessButtonStyle).apply {
            id = viewId; setText(title); setOnClickListener { onClick() }
        })
    }

    private fun textView(res: Int, bold: Boolean, viewId: Int) = TextView(context).apply {
        id = viewId
        setText(res)
        gravity = Gravity.CENTER
        // Only adds bold to the view's current typeface family; without bold the default style
        // stays.
        if (bold) setTypeface(typeface, Typeface.BOLD)
    }

    private fun add(child: View, topMargin: Int = 0) {
        // The top margin is zero for every child except the highlighted button.
        view.addView(child, LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT).apply {
            gravity = Gravity.CENTER_HORIZONTAL
            this.topMargin = topMargin
        })
    }
}
