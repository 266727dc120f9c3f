package com.google.android.gms.internal.ads

import android.content.Context
import androidx.core.content.ContextCompat

/** The app's own colour lookup (R8 placed it in this package): the colour of a resource id in the context's theme. */
object q60 {
    @JvmStatic
    fun b(context: Context, colorRes: Int): Int = ContextCompat.getColor(context, colorRes)
}
