package com.evsanor.pressreader.android.publications.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** The frame of a list's service choice header (the service spinner); lists leave their cell spacing off it. */
class ServiceSelectionFrameLayout(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs)
