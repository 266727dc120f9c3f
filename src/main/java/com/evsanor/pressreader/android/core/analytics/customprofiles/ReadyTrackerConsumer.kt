/*
 * Consumer switched by caseIndex: cases 0 to 2 forward each value to the function in target. Other
 * cases, given true and an enabled pending download, dispatch every snapshot download of the
 * MyLibraryItemDownloader.
 */
package com.evsanor.pressreader.android.core.analytics.customprofiles

import io.reactivex.functions.Consumer
import app.library.MyLibraryItemDownloader

class ReadyTrackerConsumer(val caseIndex: Int, val target: Any) : Consumer<Any> {
    @Suppress("UNCHECKED_CAST") override fun accept(value: Any) {
        when (caseIndex) {
            0, 1, 2 -> (target as (Any) -> Unit).invoke(value)
            else -> {
                val obj = target as MyLibraryItemDownloader
                if (value as Boolean) {
                    if (obj.pendingDownload.isEnabled) {
                        for (g in obj.snapshotDownloads()) {
                            g.dispatch()
                        }
                    }
                }
            }
        }
    }
}
