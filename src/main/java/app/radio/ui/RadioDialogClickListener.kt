/*
 * One dialog click listener whose type picks the action and decides how target is cast.
 */
package app.radio.ui

import android.content.DialogInterface
import com.evsanor.pressreader.android.radio.v2.ui.RadioFragment
import com.evsanor.pressreader.android.settings.ui.fragment.all.SettingsAllFragment

class RadioDialogClickListener(
    val type: Int,
    val target: Any?
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (type) {
            // Type 0 closes the radio fragment.
            0 -> {
                val fragment = target as RadioFragment
                dialog.dismiss()
                fragment.finish()
            }
            // Type 1 runs a Runnable.
            1 -> {
                val callback = target as Runnable
                dialog.dismiss()
                callback.run()
            }
            else -> {
                val fragment = target as SettingsAllFragment
                fragment.getViewModel().userRepository.signOut()
                dialog.dismiss()
            }
        }
    }
}
