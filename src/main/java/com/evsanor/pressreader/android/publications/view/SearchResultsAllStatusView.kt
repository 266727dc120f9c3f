package com.evsanor.pressreader.android.publications.view

import android.content.Context
import android.util.AttributeSet
import com.evsanor.pressreader.android.view.LoadingStatusView

/** The search's result list's state (searching, nothing found, an error with its retry button) over the list. */
class SearchResultsAllStatusView(context: Context, attrs: AttributeSet?) : LoadingStatusView(context, attrs)
