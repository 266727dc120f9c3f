/*
 * Frame that inflates the article-flow add-comment layout into itself when constructed; it sets no
 * listeners and holds no state.
 */
package com.evsanor.pressreader.android.reading.nativeflow.comments

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout

import com.hola.ipad.stdviewer.R

class AddCommentViewFlow(context: Context, commentsThreadView: BaseCommentsThreadView) : FrameLayout(context, null, 0) {
    init {
        val inflater = LayoutInflater.from(context)
        inflater.inflate(R.layout.article_flow_add_comment, this)
    }
}
