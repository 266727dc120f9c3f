/*
 * Consumer switched by caseIndex: cases 0 and 1 forward each value to the function in target, and
 * other cases take an ImageSet and queue two image downloads for a MyLibraryItemDownloader. The
 * white image goes to the pending download's downloadPath with ImageDownloadCallback, and the
 * color image goes to its thumbnailPath with ThumbnailDownloadCallback. Each job reaches the
 * download manager only when its slot, pendingRequest or pendingThumbnailRequest, was empty.
 */
package com.evsanor.pressreader.android.core.analytics.customprofiles

import app.download.DownloadJob
import io.reactivex.functions.Consumer
import images.ImageSet
import java.util.ArrayList
import mylibrary.ImageDownloadCallback
import app.library.MyLibraryItemDownloader
import mylibrary.ThumbnailDownloadCallback
import display.DisplayUtils

class ImageUploadConsumer(val caseIndex: Int, val target: Any) : Consumer<Any> {
    @Suppress("UNCHECKED_CAST") override fun accept(value: Any) {
        when (caseIndex) {
            0, 1 -> (target as (Any) -> Unit).invoke(value)
            else -> {
                val obj = target as MyLibraryItemDownloader
                val img = value as ImageSet

                val paths = ArrayList<String>()
                paths.add(ImageSet.Loader.load(DisplayUtils.dp(24), img.whiteImageId).get() as String)

                val dl = DownloadJob(10, paths, obj.pendingDownload.downloadPath(), obj.pendingDownload)
                dl.callback.set(ImageDownloadCallback(obj))

                // Submit only if no request of this kind is pending yet
                while (true) {
                    // compareAndSet claims the slot only while it is null; if another job already
                    // holds it, this one is dropped without being submitted.
                    if (obj.pendingRequest.compareAndSet(null, dl)) {
                        obj.downloadManager.submit(dl)
                        break
                    } else if (obj.pendingRequest.get() != null) break
                }

                val paths2 = ArrayList<String>()
                paths2.add(ImageSet.Loader.load(DisplayUtils.dp(24), img.colorImageId).get() as String)

                val dl2 = DownloadJob(10, paths2, obj.pendingDownload.thumbnailPath(), obj.pendingDownload)
                dl2.callback.set(ThumbnailDownloadCallback(obj))

                // Same claim-then-submit step for the thumbnail slot.
                while (true) {
                    if (obj.pendingThumbnailRequest.compareAndSet(null, dl2)) {
                        obj.downloadManager.submit(dl2)
                        break
                    } else if (obj.pendingThumbnailRequest.get() != null) return
                }
            }
        }
    }
}
