package com.evsanor.pressreader.android.reading.nativeflow

/**
 * Opens an article's comment thread from a reading screen and shows the progress while it loads
 * (the article popup presenter is one); the comment dialogs' callbacks keep it.
 */
interface CommentsThreadLauncher {
    /** The progress shown while the thread loads goes away. */
    fun hideProgress()
}
