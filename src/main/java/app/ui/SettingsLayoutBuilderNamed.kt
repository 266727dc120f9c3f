package app.ui

import android.graphics.Color
import android.widget.CompoundButton
import android.widget.LinearLayout

/*
 * Named forms of three SettingsLayoutBuilder calls, for screens that place a control by the margin
 * above it. They are extensions so that the members keep every call that names their own
 * parameters.
 */

/**
 * An image placed topMargin below the previous control, drawn over backgroundColor (the text
 * colour of the screen it is on).
 */
fun SettingsLayoutBuilder.addImage(imageRes: Int, topMargin: Int, backgroundColor: Int) {
    addImage(imageRes)
    val imageView = container.getChildAt(container.getChildCount() - 1)
    (imageView.getLayoutParams() as LinearLayout.LayoutParams).topMargin = topMargin
    imageView.setBackgroundColor(backgroundColor)
}

/**
 * A titled switch row placed topMargin below the previous control, with no margin under it.
 */
fun SettingsLayoutBuilder.addSwitchWithTitle(
    textTitle: String,
    textDescription: String,
    topMargin: Int,
    listener: CompoundButton.OnCheckedChangeListener,
    id: Int,
    color: Int
) {
    addSwitchWithTitle(title = textTitle, description = textDescription, bottomMargin = 0, oncb = listener, id = id, color = color)
    val row = container.getChildAt(container.getChildCount() - 1)
    (row.getLayoutParams() as LinearLayout.LayoutParams).topMargin = topMargin
}

/** Text with its side margins named by layout direction: start is left and end is right. */
fun SettingsLayoutBuilder.addText(
    obj: Any,
    topMargin: Int,
    bottomMargin: Int = 0,
    color: Int = Color.WHITE,
    startMargin: Int,
    endMargin: Int
) {
    addText(obj, topMargin, bottomMargin, color, leftMargin = startMargin, rightMargin = endMargin)
}
