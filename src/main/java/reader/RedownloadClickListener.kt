package reader

import android.content.DialogInterface
import com.evsanor.pressreader.android.NewspaperView

/**
 * "Redownload" in the reader's invalid-PDF dialog (kind 0): the issue is downloaded again and the
 * reader closes.
 */
class RedownloadClickListener(private val kind: Int, private val view: NewspaperView) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        view.currentItem?.updateDownload()
        view.finish()
    }
}
