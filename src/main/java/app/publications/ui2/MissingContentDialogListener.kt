package app.publications.ui2

import android.content.DialogInterface
import com.evsanor.pressreader.android.publications.fragment.PublicationsListFragment

/** OK of the "content not found" popup: the empty list closes. */
class MissingContentDialogListener(private val fragment: PublicationsListFragment) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        fragment.finish()
    }
}
