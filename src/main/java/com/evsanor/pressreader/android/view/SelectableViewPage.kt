/*
 * Draws the image centred to fit and, while checked, a blue 3dp frame along the view's edges.
 * setChecked redraws the view, so the frame appears or goes at once.
 */
package com.evsanor.pressreader.android.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.widget.ImageView
import display.DisplayUtils

/** A page of a PagesView: its picture, framed while the page is picked (setChecked). */
class SelectableViewPage(context: Context) : ImageView(context) {
    private var checked = false

    private val frame = Paint().apply {
        style = Paint.Style.STROKE
        strokeWidth = DisplayUtils.dpToPx(3).toFloat()
        color = Color.rgb(0x1e, 0x88, 0xe5)
    }

    init {
        scaleType = ScaleType.FIT_CENTER
    }

    fun isChecked(): Boolean = checked

    fun setChecked(checked: Boolean) {
        this.checked = checked
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (checked) {
            // A stroke is centred on its line, so the rect is moved in by half the stroke width.
            // With a 6px stroke, the rect sits 3px in and the frame fills 0 to 6px.
            val inset = frame.strokeWidth / 2
            canvas.drawRect(inset, inset, width - inset, height - inset, frame)
        }
    }
}
