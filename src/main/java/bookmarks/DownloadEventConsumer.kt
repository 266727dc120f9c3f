/*
 * Receives Rx items and routes them by kind. Kinds 0 to 4 forward each item unchanged to a target
 * function. Any other kind treats the target as a DownloadService and, for each
 * CleanupManager.ItemsChangedEvent, submits a StartDownloadTask for that service to
 * TaskExecutor.DEFAULT.
 */
package bookmarks

import com.evsanor.pressreader.android.core.downloading.DownloadService
import com.evsanor.pressreader.android.core.downloading.StartDownloadTask
import app.dialogs.TaskExecutor
import app.library.CleanupManager
import io.reactivex.functions.Consumer

class DownloadEventConsumer(
    private val kind: Int,
    private val target: Any?) : Consumer<Any?> {
    override fun accept(o: Any?) {

        when (kind) {

            0 -> {
                (target as (Any?) -> Any?)(o)
            }
            1 -> {
                (target as (Any?) -> Any?)(o)
            }
            2 -> {
                (target as (Any?) -> Any?)(o)
            }
            3 -> {
                (target as (Any?) -> Any?)(o)
            }
            4 -> {
                (target as (Any?) -> Any?)(o)
            }
            else -> {

                (target as DownloadService).apply {
                    // An item of another type fails this cast before any task is submitted.
                    val event = (o as CleanupManager.ItemsChangedEvent)
                    // Every event submits the same task, built with the same fixed request values.
                    TaskExecutor.DEFAULT.submit(StartDownloadTask(this, DownloadService.DownloadRequest(-2147483648L, true), false))
                }
            }
        }
    }
}
