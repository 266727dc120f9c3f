package com.evsanor.pressreader.android.v2.thumbnail.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ProgressBar
import app.downloadprompt.ActionItem
import com.evsanor.pressreader.android.thumbnail.NewspaperDownloadProgress

/**
 * The download progress over an issue's thumbnail: a spinner while the issue downloads, nothing
 * otherwise.
 */
class DownloadProgressView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    private val progress = ProgressBar(context).apply { isIndeterminate = true }

    init {
        addView(progress, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        visibility = GONE
    }

    /** Shows the download state of the issue the action stands for. */
    fun update(action: ActionItem) {
        visibility = if (action.state.status == NewspaperDownloadProgress.Status.Downloading) VISIBLE else GONE
    }
}
