package com.evsanor.pressreader.android.reading.nativeflow

import android.view.View
import fq.CommentsThread
import model.Article

/**
 * Opens an article's comment thread from a reading screen and shows the progress while it loads
 * (the article popup presenter is one); the comment dialogs' callbacks keep it.
 */
interface CommentsThreadLauncher {
    /** The progress shown while the thread loads goes away. */
    fun hideProgress()

    /** Shows the article's comment thread, loaded already (thread), at x, y or at anchor. */
    fun showThread(x: Int, y: Int, anchor: View?, article: Article, thread: CommentsThread, animated: Boolean)

    /** Shows the article's comment thread after loading it failed: the thread view loads it again. */
    fun showThreadFallback(x: Int, y: Int, anchor: View?, article: Article, animated: Boolean)
}
