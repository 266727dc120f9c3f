/*
 * Fills a recommended card with a title, a description and button text chosen by the card's
 * status, and wires the button to an interests listener. Ordinals 0 and 2 show the empty texts,
 * with a button that reports an interests click with false. Ordinal 1 shows the half-empty texts,
 * with a button that reports true. Other ordinals leave the views as they were.
 */
package app.catalog2

import android.widget.LinearLayout
import android.widget.TextView
import preview.ArticlePreviewLayoutManager
import com.hola.ipad.stdviewer.R
import com.evsanor.pressreader.android.core.Service
import events.PreviewEventHandler
import feed.FeedItemModel
import feeditems.RecommendedCardModel
import listeners.ArticleListener
import app.reading.actions.ReadingSection

class RecommendedCardViewHolder(view: LinearLayout) : ParallaxViewHolder<FeedItemModel>(view) {
    override fun recycle() {
    }

    override fun bind(
        service: Service,
        catalogEntry: FeedItemModel,
        listener: ArticleListener,
        previewEventHandler: PreviewEventHandler?,
        previewLayoutManager: ArticlePreviewLayoutManager,
        mode: ReadingSection
    ) {
        val model = catalogEntry as RecommendedCardModel
        val result = model.status
        // Each view may be null when the layout lacks it, and then the safe calls below skip it.
        val textView = this.textView
        val titleView = this.titleView
        val buttonView = this.buttonView

        // Cases are the ordinals of the card status
        when (result.ordinal) {
            0, 2 -> {
                titleView?.setText(R.string.newsfeed_recommended_card_empty)
                textView?.setText(R.string.newsfeed_recommended_card_empty_description)
                buttonView?.setText(R.string.onboarding_choose_interests)
                buttonView?.setOnClickListener(ShowInterestsClickListener(listener))
            }
            1 -> {
                titleView?.setText(R.string.newsfeed_recommended_card_halfempty)
                textView?.setText(R.string.newsfeed_recommended_card_halfempty_description)
                buttonView?.setText(R.string.newsfeed_recommended_card_halfempty_action)
                buttonView?.setOnClickListener(ExpandClickListener(listener))
            }
            else -> {
            }
        }
    }

    /**
     * These initializers appear after bind in the source but run during construction, so the views
     * are looked up once, before any bind.
     */
    val titleView: TextView? = itemView.findViewById(R.id.newsfeed_recommended_card_second_title)
    val textView: TextView? = itemView.findViewById(R.id.newsfeed_recommended_card_second_text)
    val buttonView: TextView? = itemView.findViewById(R.id.newsfeed_recommended_card_button)
}
