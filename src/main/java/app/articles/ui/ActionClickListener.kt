/*
 * Handles a click by an integer action code, casting the untyped target to the type that code
 * needs: 0 shows newspaper info for an article fragment's current article, 1 makes an OEM see-all
 * fragment go back, and any other code flips a catalog holder's favorite and sends it to the
 * server.
 */
package app.articles.ui

import android.view.View
import app.api.FavoritesApi
import app.catalog2.CatalogViewHolder
import app.catalog2.FavoriteUpdater
import com.evsanor.pressreader.android.flow.articles.ArticleFragment
import com.evsanor.pressreader.android.oem.fragment.OemMyLibrarySeeAllFragment

class ActionClickListener(
        private val action: Int,
        private val target: Any
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (action) {
            0 -> {
                val fragment = target as ArticleFragment
                fragment.navigationController?.showNewspaperInfo(fragment.getViewModel().getCurrentArticle())
            }
            1 -> {
                val fragment = target as OemMyLibrarySeeAllFragment
                fragment.routerFragment?.goBack()
            }
            else -> {
                val holder = target as CatalogViewHolder
                // The new value is the inverse of the bundle's pinned flag, not of the holder's
                // previous favorite value.
                holder.favorite = ! holder.bundleInfo.isPinned
                val request = FavoritesApi().setFavorite(holder.service, holder.bundleInfo.cid, holder.favorite)
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                val observer = io.reactivex.internal.observers.CallbackCompletableObserver(FavoriteUpdater(holder))
                request.subscribe(observer)
                // The observer is kept in the holder's disposables, and FavoriteUpdater receives
                // the result on the main thread after updateFavoriteState has already run.
                holder.disposables.add(observer)
                holder.updateFavoriteState()
            }
        }
    }
}
