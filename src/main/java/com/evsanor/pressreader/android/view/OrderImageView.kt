package com.evsanor.pressreader.android.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import app.ui.OrderImageUpdater

/**
 * The cover of the issue on an order screen: once a picture is set, OrderImageUpdater lays it out
 * again, shows overlayView (what is drawn over the cover) and tells imageLoadListener.
 */
class OrderImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {

    fun interface ImageLoadListener {
        fun onImageReady(view: OrderImageView)
    }

    @JvmField
    var overlayView: View? = null

    @JvmField
    var imageLoadListener: ImageLoadListener? = null

    /** Told of a tap on the cover's back arrow and when the title under the cover shows or hides. */
    interface OnStateChangeListener {
        fun onBackClick()

        fun onTitleVisibilityChanged(isVisible: Boolean)
    }

    /** The cover's title and hotspot logo: they show once a cover is set. */
    var titleView: View? = null
    var logoView: View? = null

    private var stateListener: OnStateChangeListener? = null

    fun setListener(listener: OnStateChangeListener?) {
        stateListener = listener
    }

    override fun setImageDrawable(drawable: Drawable?) {
        super.setImageDrawable(drawable)
        if (drawable != null) {
            post(OrderImageUpdater(this))
            titleView?.visibility = View.VISIBLE
            logoView?.visibility = View.VISIBLE
            stateListener?.onTitleVisibilityChanged(true)
        }
    }

    companion object {
        const val INIT_MARKER = 0
    }
}
