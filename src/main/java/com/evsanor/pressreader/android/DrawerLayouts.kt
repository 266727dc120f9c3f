package com.evsanor.pressreader.android

import android.view.Gravity
import android.view.View
import androidx.core.view.GravityCompat
import androidx.core.view.ViewCompat
import androidx.drawerlayout.widget.DrawerLayout

/**
 * The drawer of this layout on the side gravity names (Gravity.LEFT 3, Gravity.RIGHT 5, or
 * START/END), or null: what DrawerLayout keeps package-private as findDrawerWithGravity (R8 named
 * it d), so the app has its own copy under that name.
 */
internal fun DrawerLayout.findDrawerWithGravity(gravity: Int): View? {
    val direction = ViewCompat.getLayoutDirection(this)
    val side = GravityCompat.getAbsoluteGravity(gravity, direction) and Gravity.HORIZONTAL_GRAVITY_MASK
    for (i in 0 until childCount) {
        val child = getChildAt(i)
        val params = child.layoutParams as? DrawerLayout.LayoutParams ?: continue
        val childSide = GravityCompat.getAbsoluteGravity(params.gravity, direction) and Gravity.HORIZONTAL_GRAVITY_MASK
        if (childSide == side) {
            return child
        }
    }
    return null
}
