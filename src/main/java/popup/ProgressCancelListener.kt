package popup

import android.content.DialogInterface
import com.evsanor.pressreader.android.reading.nativeflow.ArticlePopupPresenter

/** The progress dialog of an article tap was cancelled: the restrictions request behind it is dropped. */
class ProgressCancelListener(private val presenter: ArticlePopupPresenter) : DialogInterface.OnCancelListener {
    override fun onCancel(dialog: DialogInterface?) {
        presenter.disposables.clear()
        presenter.dismissProgress()
    }
}
