/*
 * Click handler for a card's top image. A link article opens its URL with an ACTION_VIEW intent in
 * a new task, and any other article passes the click to the card's row view.
 */
package app.catalog2

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.ImageView
import articles.Article2
import articles.LinkArticle2

internal class TopImageClickListener(private val topImage: Article2, private val imageView: ImageView, private val owner: ArticleFlowViewHolder) : View.OnClickListener {

    override fun onClick(view: View?) {
        with(topImage) {
            when (this) {
                is LinkArticle2 -> {
                    imageView.context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link.url)).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                }
                else -> owner.itemView.callOnClick()
            }
        }
    }
}
