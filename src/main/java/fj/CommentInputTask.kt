package fj

import app.tasks.TextViewDialog
import model.Article

/** Asks the text view dialog again to show the comment input (kind 1: once its page is ready). */
class CommentInputTask(
    private val kind: Int,
    private val dialog: TextViewDialog,
    private val article: Article,
    private val paragraphId: String?
) : Runnable {
    override fun run() {
        if (kind == 1) dialog.showCommentInput(article, paragraphId)
    }
}
