/*
 * Runs once, just before the interest cell first draws. If the cell still carries the expected
 * tag, it retags the cell with the hash of the interest id. Then, for a named interest, it maps
 * the current session into an image sized to the cell width. The result is delivered on the main
 * thread to InterestImageCallback with that hash. The subscription is added to the presenter's
 * disposables.
 */
package app.publications.ui3

import android.view.ViewTreeObserver

import com.evsanor.pressreader.android.publications.view.InterestImageCallback
import com.evsanor.pressreader.android.publications.view.PublicationActionHandler
import com.evsanor.pressreader.android.publications.view.SearchResultsInterestCell

import interests.Interest
import interests.InterestImageMapper
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Single
import session.SessionInfo

class InterestCellPreDrawListener internal constructor(
    val cell: SearchResultsInterestCell,
    val tag: Int,
    val presenter: PublicationActionHandler,
    val item: Interest,
) : ViewTreeObserver.OnPreDrawListener {

    override fun onPreDraw(): Boolean {
        // The listener removes itself first, so later frames never repeat the load.
        cell.viewTreeObserver.removeOnPreDrawListener(this)

        // Only continue while the cell is still bound to the same position
        val tag = cell.tag
        if (tag == this.tag) {
            val tagHash = item.id.hashCode()
            // The cell is retagged even when the name is null and no image is requested.
            cell.tag = tagHash

            if (item.name != null) {
                // The width is read at pre-draw time, when layout has already set it.
                val size = cell.width
                presenter.disposables.add(
                    Single.just(SessionInfo.current())
                        .map(InterestImageMapper(item, size))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                            InterestImageCallback(
                                this.cell, tagHash, this.presenter, size
                            )
                        )
                )
            }
        }

        // Returning true lets the current frame draw.
        return true
    }
}
