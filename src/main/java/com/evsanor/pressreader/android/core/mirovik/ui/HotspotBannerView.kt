package com.evsanor.pressreader.android.core.mirovik.ui

import android.content.Context
import android.widget.FrameLayout

/** The hotspot banner row of a feed (view type 28): the frame the feed's holder fills. */
class HotspotBannerView(context: Context) : FrameLayout(context)
