package compat

import android.content.Context
import androidx.core.content.ContextCompat

/** Colour look-ups that work on every API level the app supports. */
object ContextColors {
    /** The API-23 way (Context.getColor), through ContextCompat. */
    object Api {
        @JvmStatic
        fun getColor(context: Context, colorRes: Int): Int = ContextCompat.getColor(context, colorRes)
    }
}
