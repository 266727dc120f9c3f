/*
 * Updates a publication row when auto-download toggles: when on, the switch label is cleared and
 * the options view is shown; when off, the label text returns and the options are set GONE.
 */
package app.publications.ui

import android.view.View
import androidx.appcompat.widget.SwitchCompat
import com.hola.ipad.stdviewer.R
import com.evsanor.pressreader.android.publications.adapter.PublicationsAdapter

internal class AutoDownloadToggleLambda(
    private val autoDownload: SwitchCompat,
    private val holder: PublicationsAdapter.ViewHolder,
    private val autoDownloadOptions: View
) : Function1<Boolean, Unit> {
    override fun invoke(enabled: Boolean) {
        autoDownload.text =
            if (enabled) null
            else holder.itemView.context.getString(R.string.auto_download_new_issues)

        autoDownloadOptions.visibility = if (enabled) View.VISIBLE else View.GONE
    }
}
