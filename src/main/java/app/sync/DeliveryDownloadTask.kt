package app.sync

import android.content.Context
import androidx.work.Worker
import app.dialogs.TaskExecutor
import app.library.MyLibraryItem
import app.library.MyLibraryItemDownloader

/** The download of one library item that the background delivery (worker) started. */
class DeliveryDownloadTask(val context: Context, val worker: Worker, item: MyLibraryItem) :
    MyLibraryItemDownloader(item, TaskExecutor.DEFAULT)
