package com.evsanor.pressreader.android.view

import android.content.Context
import android.widget.FrameLayout

/** The frame of a feed's ad row (view type 26): the ad's banner view is added into it. */
class AdWrapper(context: Context) : FrameLayout(context)
