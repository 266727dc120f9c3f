/*
 * Cases 0 and 1 of caseIndex forward each value to the function in target; any other case ignores
 * the value and dismisses the DownloadProgress target's dialog.
 */
package com.evsanor.pressreader.android.core.analytics.customprofiles

import io.reactivex.functions.Consumer
import progress.DownloadProgress

class ErrorConsumer(val caseIndex: Int, val target: Any) : Consumer<Any> {
    @Suppress("UNCHECKED_CAST") override fun accept(value: Any) {
        when (caseIndex) {
            0, 1 -> (target as (Any) -> Unit).invoke(value)
            else -> {
                val progress = target as DownloadProgress
                progress.dismissDialog()
            }
        }
    }
}
