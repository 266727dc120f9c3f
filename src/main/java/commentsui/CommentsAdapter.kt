package commentsui

import comments.CommentThreadItem
import model.Comment

/** The rows of an article's comment thread. */
class CommentsAdapter {

    /** A comment's row that an action (a vote, a deletion) is taken on. */
    open class CommentItem(comment: Comment) : CommentThreadItem.Entry(comment)
}
