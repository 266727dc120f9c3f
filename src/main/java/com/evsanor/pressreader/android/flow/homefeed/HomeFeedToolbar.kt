package com.evsanor.pressreader.android.flow.homefeed

import android.widget.ImageView
import app.ui.util.ViewUtils
import com.hola.ipad.stdviewer.R

/**
 * The home feed is the first screen of its tab, so its toolbar shows the home feed icon where the
 * other flow screens show their back arrow; the icon does nothing when tapped.
 */
fun ViewUtils.setupHomeIcon(homeIcon: ImageView) {
    homeIcon.setImageResource(R.drawable.ic_homefeed)
    homeIcon.setOnClickListener(null)
    homeIcon.isClickable = false
    show(homeIcon)
}

/** The toolbar's menu button stays shown on the home feed (its actions are the flow's toolbar items). */
fun ViewUtils.setupMenu(menuNav: ImageView) {
    show(menuNav)
}
