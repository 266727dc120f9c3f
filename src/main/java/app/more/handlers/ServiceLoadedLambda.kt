/*
 * Success callback for the service load that only hides the progress; the value it receives is not
 * used.
 */
package app.more.handlers

import android.widget.ProgressBar
import android.widget.TextView
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.oem.fragment.more.MoreFragment

class ServiceLoadedLambda(val view: TextView, val progressBar: ProgressBar, val fragment: MoreFragment) : (Any?) -> Unit {
    override fun invoke(service: Any?) {
        fragment.showProgress(view, progressBar, false)
    }
}
