package dialogs

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.hola.ipad.stdviewer.R

/** A prompt over a screen whose one action (actionBlock) runs from its button; cancel closes it. */
class ActionDialog : DialogFragment() {
    var actionBlock: (() -> Unit)? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireActivity())
            .setMessage(R.string.already_have_account)
            .setPositiveButton(R.string.sign_in) { _, _ -> actionBlock?.invoke() }
            .setNegativeButton(R.string.btn_cancel, null)
            .create()
}
