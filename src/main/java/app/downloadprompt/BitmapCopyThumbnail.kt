/*
 * Builds the thumbnail bitmap for an item: it takes a bitmap covering the source's full bounds and
 * hands it to the base class's finishing step. Every constructor argument passes to ItemActionBase
 * unchanged.
 */
package app.downloadprompt

import android.graphics.Bitmap
import app.dialogs.PublicationSettings
import app.downloadprompt.ItemActionBase
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter

class BitmapCopyThumbnail(
    newspaper: PublicationSettings,
    subscription: io.reactivex.disposables.CompositeDisposable,
    baseUrl: String,
    dpi: Int,
    option: Int,
    isNew: Boolean,
    inEdit: Boolean,
    small: Boolean,
    complete: NewspaperFilter.Mode?,
    inDownloadMode: Int
) : ItemActionBase(newspaper, subscription, baseUrl, dpi, option, isNew, inEdit, small, complete, inDownloadMode) {

    override fun processBitmap(bitmap: Bitmap): Bitmap {
        val dst = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height)
        // The caller gets what finishBitmap returns, not dst itself.
        return finishBitmap(dst)
    }

}
