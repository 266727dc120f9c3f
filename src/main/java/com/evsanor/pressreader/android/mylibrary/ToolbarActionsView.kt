package com.evsanor.pressreader.android.mylibrary

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.hola.ipad.stdviewer.R
import io.reactivex.disposables.CompositeDisposable

class ToolbarActionsView(context: Context, attrs: AttributeSet?): FrameLayout(context, attrs) {

    val actions = CompositeDisposable()

    init {
        LayoutInflater.from(context).inflate(R.layout.my_library_toolbar, this)
    }

    /**
     * actions.clear() runs on every detach, after the superclass has done its own detach handling.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        actions.clear()
    }
}
