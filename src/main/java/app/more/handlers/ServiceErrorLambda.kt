/*
 * Error callback that hides the progress for the text view and bar; the throwable is neither
 * logged nor shown.
 */
package app.more.handlers

import android.widget.ProgressBar
import android.widget.TextView
import com.evsanor.pressreader.android.oem.fragment.more.MoreFragment

class ServiceErrorLambda(val textView: TextView, val progressBar: ProgressBar, val fragment: MoreFragment) : (Throwable) -> Unit {
    override fun invoke(t: Throwable) = fragment.showProgress(textView, progressBar, false)
}
