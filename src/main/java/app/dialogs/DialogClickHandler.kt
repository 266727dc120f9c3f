/*
 * Handles dialog clicks for two callers chosen by kind. Kind 0 opens the full-version install link
 * from an OrderHelper's activity. Any other kind reads the checked row of a single-choice
 * AlertDialog shown by SettingsAllFragment and clears caches, stored data or all app data. target
 * is cast to the type each branch expects, so a mismatch throws ClassCastException.
 */
package app.dialogs

import android.app.ActivityManager
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AlertDialog
import com.hola.ipad.stdviewer.R
import com.evsanor.pressreader.android.settings.ui.fragment.all.SettingsAllFragment
import timber.log.Timber

class DialogClickHandler(val kind: Int, val target: Any) :
    DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (kind) {
            0 -> {
                val self = target as OrderHelper

                val activity = self.activity
                // A finishing activity is left alone, and the dialog is then not dismissed.
                if (!activity.isFinishing) {

                    dialog.dismiss()

                    val context = activity

                    try {
                        var intent = Intent()
                            .setAction(Intent.ACTION_VIEW)
                            .setData(Uri.parse(context.getString(R.string.install_fullversion_link)))

                        // When no app resolves the link directly, a chooser titled with the
                        // install text is started instead; any exception from starting the
                        // activity is logged.
                        if (intent.resolveActivity(context.packageManager) == null) {
                            intent = Intent.createChooser(
                                intent,
                                context.getString(R.string.install_fullversion)
                            )
                        }

                        activity.startActivity(intent)
                    } catch (t: Throwable) {
                        Timber.e(t)
                    }
                }
            }
            else -> {
                target as SettingsAllFragment
                val alert = dialog as AlertDialog
                val listView = alert.listView
                // A position outside 0 to 2, such as when no row is checked, clears nothing and
                // goes straight to dismissing.
                val position = listView.checkedItemPosition
                when (position) {
                    // Row 0 deletes only the internal and external cache directories.
                    0 -> {
                        target.presenter
                        StorageUtils.appContext.cacheDir.deleteRecursively()
                        if (StorageUtils.appContext.externalCacheDir != null) {
                            StorageUtils.appContext.externalCacheDir?.deleteRecursively()
                        }
                    }
                    1 -> {
                        val presenter = target.presenter
                        StorageUtils.appContext.cacheDir.deleteRecursively()
                        if (StorageUtils.appContext.externalCacheDir != null) {
                            StorageUtils.appContext.externalCacheDir?.deleteRecursively()
                        }
                        // Row 1 also clears the presenter's stored data once the caches are gone.
                        presenter.storage.clearData()
                    }
                    2 -> {
                        val context = target.requireContext()
                        androidx.core.content.ContextCompat.getSystemService(context, ActivityManager::class.java)?.apply {
                            // Row 2 wipes all of the app's user data, and the system ends the app
                            // process.
                            clearApplicationUserData()
                        }
                    }
                }
                // The dialog is dismissed for every row, including an unmatched position.
                dialog.dismiss()
            }
        }
    }

}
