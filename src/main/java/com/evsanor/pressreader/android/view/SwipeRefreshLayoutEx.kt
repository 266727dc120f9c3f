package com.evsanor.pressreader.android.view

import android.content.Context
import android.util.AttributeSet
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

/** The pull-to-refresh of the app's lists. */
open class SwipeRefreshLayoutEx @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    SwipeRefreshLayout(context, attrs)
