package com.evsanor.pressreader.android.radio.v2.ui

import android.view.View
import app.ui.util.ViewUtils

/** The radio screen's root keeps clear of the system bars, as the other screens' roots do. */
internal fun ViewUtils.prepareRoot(root: View) = util.ViewUtils.prepareRootView(root)
