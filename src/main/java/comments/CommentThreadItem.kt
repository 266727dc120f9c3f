package comments

import model.Comment

/** An item of a comment thread's list. */
open class CommentThreadItem {
    /** A row showing comment. */
    open class Entry(@JvmField val comment: Comment) : CommentThreadItem()
}
