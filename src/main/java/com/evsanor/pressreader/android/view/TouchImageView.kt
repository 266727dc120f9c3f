package com.evsanor.pressreader.android.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Matrix
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import androidx.appcompat.widget.AppCompatImageView

/**
 * An image view that can be zoomed with two fingers (between 1x and 4x, around the fingers'
 * focus) and that hands its taps to an OnDoubleTapListener (the image gallery toggles its
 * controls on a single tap).
 */
class TouchImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : AppCompatImageView(context, attrs, defStyle) {

    private val zoomMatrix = Matrix()
    private var scale = 1f
    private val gestureDetector = GestureDetector(context, GestureDetector.SimpleOnGestureListener())
    private val scaleDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            val next = (scale * detector.scaleFactor).coerceIn(MIN_SCALE, MAX_SCALE)
            val factor = next / scale
            scale = next
            if (scaleType != ScaleType.MATRIX) {
                zoomMatrix.set(imageMatrix)
                scaleType = ScaleType.MATRIX
            }
            zoomMatrix.postScale(factor, factor, detector.focusX, detector.focusY)
            imageMatrix = zoomMatrix
            return true
        }
    })

    /** Single taps, double taps and their events go to this listener; null stops them. */
    fun setOnDoubleTapListener(listener: GestureDetector.OnDoubleTapListener?) {
        gestureDetector.setOnDoubleTapListener(listener)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        scaleDetector.onTouchEvent(event)
        gestureDetector.onTouchEvent(event)
        return true
    }

    companion object {
        private const val MIN_SCALE = 1f
        private const val MAX_SCALE = 4f
    }
}
