package com.evsanor.pressreader.android.thumbnail

import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar

/** The download progress shown over an issue's thumbnail; Status is what the tap on it acts upon. */
class NewspaperDownloadProgress @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ProgressBar(context, attrs, android.R.attr.progressBarStyleHorizontal) {

    /** A stopped download shows dimmed. */
    var isPaused: Boolean = false
        set(value) {
            field = value
            alpha = if (value) 0.5f else 1f
        }

    /** The library items whose download this shows; refresh() reads their progress again. */
    var myLibraryGroupItem: library.MyLibraryGroupItem? = null

    fun refresh() {
        progress = myLibraryGroupItem?.downloadProgress ?: 0
    }

    enum class Status {
        /** No library item is known for the issue. */
        None,
        /** Fully downloaded, ready to read. */
        Ready,
        /** In the account's library but not on the device. */
        Cloud,
        Downloading,
        Stopped,
        Error
    }
}
