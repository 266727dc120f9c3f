package bookmarks

import android.view.View
import android.widget.ImageView
import app.api.FavoritesApi
import com.evsanor.pressreader.android.flow.TextViewFeedFragment
import com.evsanor.pressreader.android.core.catalog.CatalogIssue as NewspaperInfo
import com.hola.ipad.stdviewer.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlin.jvm.internal.Ref
import logging.Logger

/**
 * The favourite button of the text view's toolbar: makes the issue's title a favourite of the
 * reader, or no longer one. The button shows the new state once the server has taken it; a
 * failed change leaves it as it was.
 */
class FavoriteClickListener(
    private val issueRef: Ref.ObjectRef<NewspaperInfo?>,
    private val fragment: TextViewFeedFragment,
    private val button: ImageView
) : View.OnClickListener {

    override fun onClick(v: View?) {
        val issue = issueRef.element ?: return
        val favorite = !issue.isPinned
        val request = FavoritesApi().setFavorite(fragment.feedState.service, issue.cid, favorite)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                issue.isPinned = favorite
                button.setImageResource(if (favorite) R.drawable.ic_favorite_white else R.drawable.ic_favorite_empty)
            }, { Logger.log(it) })
        fragment.subscription.add(request)
    }
}
