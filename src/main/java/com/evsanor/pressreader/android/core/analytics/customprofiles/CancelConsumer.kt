/*
 * Dispatches on caseIndex: case 0 forwards each value to the function in target, and any other
 * case ignores the value and dismisses the DownloadProgress target's dialog.
 */
package com.evsanor.pressreader.android.core.analytics.customprofiles

import io.reactivex.functions.Consumer
import progress.DownloadProgress

class CancelConsumer(val caseIndex: Int, val target: Any) : Consumer<Any> {
    @Suppress("UNCHECKED_CAST") override fun accept(value: Any) {
        when (caseIndex) {
            0 -> (target as (Any) -> Unit).invoke(value)
            else -> {
                val progress = target as DownloadProgress
                progress.dismissDialog()
            }
        }
    }
}
