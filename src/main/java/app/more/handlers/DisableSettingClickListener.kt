/*
 * Dialog button handler that disables the tracker provider, then closes the dialog.
 */
package app.more.handlers

import android.content.DialogInterface
import app.di2.AppContainer
import com.evsanor.pressreader.android.oem.fragment.more.MoreFragment

class DisableSettingClickListener (val fragment: MoreFragment) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        // Disabled even while the fragment is finishing; only the dismiss is skipped then.
        AppContainer.getInstance().trackerProvider.setEnabled(false)
        if(!fragment.isFinishing) {
            dialog.dismiss()
        }
    }
}
