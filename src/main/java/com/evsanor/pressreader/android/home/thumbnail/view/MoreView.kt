package com.evsanor.pressreader.android.home.thumbnail.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import com.hola.ipad.stdviewer.R

/** The "more" cell at the end of a row of thumbnails: a page-sized thumbnail area (R.id.thumbnail). */
class MoreView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    init {
        addView(ImageView(context).apply {
            id = R.id.thumbnail
            setImageResource(R.drawable.ic_menu_24dp)
            scaleType = ImageView.ScaleType.CENTER
        }, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
    }
}
