/*
 * Binds a feed item of interests to a nested RecyclerView whose adapter must already be set to a
 * ListAdapter of Interest before bind runs. bind keeps the listener until recycle clears it, and
 * passes the interest list to the adapter. The adapter then diffs it against the previous list
 * using interestDiffCallback.
 */
package app.catalog2

import android.view.View
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.reading.actions.ReadingSection
import listeners.ArticleListener
import com.hola.ipad.stdviewer.R
import com.evsanor.pressreader.android.core.Service
import events.PreviewEventHandler
import feed.FeedItemModel
import models.InterestsModel
import interests.Interest
import preview.ArticlePreviewLayoutManager

class InterestsCarouselViewHolder(view: View) : ParallaxViewHolder<FeedItemModel>(view) {
    var listener: ArticleListener? = null
    val carousel: RecyclerView = view.findViewById(R.id.interests_carousel)

    override fun recycle() {
        listener = null
    }

    override fun bind(service: Service, model: FeedItemModel, listener: ArticleListener, previewCmd: PreviewEventHandler?, layoutManager: ArticlePreviewLayoutManager, type: ReadingSection) {
        // The model must be an InterestsModel, or the cast throws.
        val interestsModel = model as InterestsModel
        this.listener = listener
        @Suppress("UNCHECKED_CAST")
        val adapter = carousel.adapter as ListAdapter<Interest, RecyclerView.ViewHolder>
        adapter.submitList(interestsModel.interests)
    }

    companion object {
        /**
         * Two interests are the same item when their names match, and unchanged when their ids
         * also match. So an entry whose id changed but whose name stayed the same is rebound in
         * place, while a renamed entry counts as a removal plus an insertion.
         */
        val interestDiffCallback = object : DiffUtil.ItemCallback<Interest>() {

            override fun areItemsTheSame(oldItem: Interest, newItem: Interest) =
                    oldItem.name == newItem.name

            override fun areContentsTheSame(oldItem: Interest, newItem: Interest) =
                    oldItem.id == newItem.id
        }
    }
}
