package com.evsanor.pressreader.android.reading.nativeflow.dialog

import android.app.Dialog
import android.content.Context
import model.Article

/** Shows an article's text (CopyArticleView) for the reader to copy parts of it. */
class CopyArticleDialog(context: Context, article: Article) : Dialog(context) {
    val view = CopyArticleView(context, article.getText(true, true, true).joinToString("\n\n"), this)

    init {
        setContentView(view)
    }
}
