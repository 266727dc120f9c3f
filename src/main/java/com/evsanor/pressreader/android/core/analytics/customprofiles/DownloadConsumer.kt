/*
 * Consumer switched by caseIndex: cases 0 to 2 forward each value to the function in target, and
 * other cases open a cancellable progress dialog for a DownloadProgress target.
 */
package com.evsanor.pressreader.android.core.analytics.customprofiles

import app.di2.AppContainer
import io.reactivex.functions.Consumer
import app.dialogs.CancelListener
import progress.DownloadProgress

class DownloadConsumer(val caseIndex: Int, val target: Any) : Consumer<Any> {
    @Suppress("UNCHECKED_CAST") override fun accept(value: Any) {
        when (caseIndex) {
            0, 1, 2 -> (target as (Any) -> Unit).invoke(value)
            else -> {
                val progress = target as DownloadProgress
                val sub = value as io.reactivex.disposables.Disposable
                // The value must be the subscription's Disposable, which CancelListener receives
                // for the dialog's cancel path.
                progress.dialog = AppContainer.getInstance().dialogHelper().createProgressDialog(progress.context, progress.message, true, CancelListener(sub))
            }
        }
    }
}
