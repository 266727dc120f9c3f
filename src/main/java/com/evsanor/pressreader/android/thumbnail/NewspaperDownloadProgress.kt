package com.evsanor.pressreader.android.thumbnail

/** The download progress shown over an issue's thumbnail; Status is what the tap on it acts upon. */
object NewspaperDownloadProgress {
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
