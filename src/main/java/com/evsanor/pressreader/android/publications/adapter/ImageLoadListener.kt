package com.evsanor.pressreader.android.publications.adapter

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import app.publications.ui3.ImageCallback
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

/** An interest's picture loaded at most resWidth wide, handed to the interest cell's callback. */
class ImageLoadListener(resWidth: Int, private val callback: ImageCallback) : CustomTarget<Bitmap>(resWidth, resWidth) {

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        callback.onImageLoaded(resource)
    }

    override fun onLoadCleared(placeholder: Drawable?) {}
}
