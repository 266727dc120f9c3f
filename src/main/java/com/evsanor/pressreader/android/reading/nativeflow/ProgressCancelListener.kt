package com.evsanor.pressreader.android.reading.nativeflow

import android.content.DialogInterface

/**
 * The reader cancelled the progress dialog shown while an issue's content restrictions load: the
 * request is dropped (the presenter's disposables) and the dialog is forgotten, so the article
 * stays closed until tapped again.
 */
class ProgressCancelListener(private val presenter: ArticlePopupPresenter) : DialogInterface.OnCancelListener {
    override fun onCancel(dialog: DialogInterface?) {
        presenter.disposables.clear()
        presenter.progressDialog = null
    }
}
