package com.evsanor.pressreader.android.app_oem.graphics.glide

import android.content.Context
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.e_2
import r8.a_2
import t8.h_2

class OemAppGlideModule : a_2() {
    override fun b(context: Context, builder: GlideBuilder) {
        val options = h_2().z(i8.a_2.b, 30000)
        builder.m = e_2(options)
    }
}
