/*
 * Clips the drawing of every child to a rounded rectangle the size of this view. setCornerRadius
 * stores the radius and asks for a redraw.
 */
package com.evsanor.pressreader.android.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.widget.FrameLayout

/** A frame whose children are drawn inside a rectangle with rounded corners. */
open class RoundedFrameLayout(context: Context) : FrameLayout(context) {
    private var radius = 0f
    private val path = Path()

    fun setCornerRadius(radius: Float, type: PathUtils.RadiusType) {
        this.radius = radius
        invalidate()
    }

    override fun dispatchDraw(canvas: Canvas) {
        path.reset()
        // The path is rebuilt on each draw so it follows the current width and height. A radius of
        // 0 gives square corners.
        path.addRoundRect(0f, 0f, width.toFloat(), height.toFloat(), radius, radius, Path.Direction.CW)
        canvas.save()
        canvas.clipPath(path)
        super.dispatchDraw(canvas)
        canvas.restore()
    }
}
