package tq

import comments.CommentThreadItem
import model.Comment

/** Presents a comment thread's actions. */
class CommentsPresenter {
    /** A vote on comment (the value sent to the server as "vote"). */
    class VoteInfo(comment: Comment, @JvmField val vote: Int) : commentsui.CommentsAdapter.CommentItem(comment)
}
