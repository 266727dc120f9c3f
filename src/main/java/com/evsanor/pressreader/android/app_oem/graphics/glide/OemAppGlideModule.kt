package com.evsanor.pressreader.android.app_oem.graphics.glide

import android.content.Context
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.load.model.stream.HttpGlideUrlLoader
import com.bumptech.glide.module.AppGlideModule
import com.bumptech.glide.request.RequestOptions

class OemAppGlideModule : AppGlideModule() {
    override fun applyOptions(context: Context, builder: GlideBuilder) {
        val options = RequestOptions().set(HttpGlideUrlLoader.TIMEOUT, 30000)
        builder.setDefaultRequestOptions(options)
    }
}
