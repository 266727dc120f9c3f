package com.evsanor.pressreader.android.reading.nativeflow.comments

import android.view.View
import fq.ActionItem

/**
 * A tap on an attachment's preview in the add-comment form: the attachment leaves the comment and
 * its preview row leaves the strip, which hides when no attachment is left.
 */
class AttachmentRemoveClickListener(
    private val view: AddCommentView,
    private val row: View,
    private val item: ActionItem
) : View.OnClickListener {
    override fun onClick(v: View?) {
        view.attachments.remove(item)
        view.attachmentList.removeView(row)
        if (view.attachments.isEmpty()) {
            view.attachmentList.visibility = View.GONE
        }
    }
}
