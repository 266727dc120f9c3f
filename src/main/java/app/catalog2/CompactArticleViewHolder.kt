/*
 * Lays out a compact article card that cannot be swiped, in which two text views share at most
 * four lines. After the base binding, the article title is measured at the card width less 32 dp.
 * bodyView is capped at the measured count, up to four, and titleView shows the supplements only
 * in the lines left over. Text styles are applied on each bind and cleared on recycle.
 */
package app.catalog2

import android.text.Layout
import android.text.StaticLayout
import android.view.View
import preview.ArticlePreviewLayoutManager
import articlepreview.TextViewStyles
import events.PreviewEventHandler
import feed.ArticleFlowData
import listeners.ArticleListener
import app.reading.actions.ReadingSection
import display.DisplayUtils

class CompactArticleViewHolder(view: View) : ArticleFlowViewHolder(view) {
    override fun isSwipeable() = false
    override fun onRecycle() {
        super.onRecycle()
        TextViewStyles.clear(bodyView)
    }

    override fun bindArticle(
        articleCardView: ArticleFlowData,
        listener: ArticleListener,
        previewEventHandler: PreviewEventHandler?,
        previewLayoutManager: ArticlePreviewLayoutManager,
        contentType: ReadingSection
    ) {
        super.bindArticle(articleCardView, listener, previewEventHandler, previewLayoutManager, contentType)

        // With a width of zero or less, the line split is skipped and only the styles are applied.
        val widthLolipop = articleCardView.width - DisplayUtils.dpToPx(32)

        val title = titleView
        val contentView = bodyView

        if (widthLolipop > 0) {
            val article = articleCardView.article
            // A missing title is measured as an empty string.
            val text = if (article.getTitle(true) != null) article.getTitle(true).text else ""

            // The layout wraps the text with the body view's paint, so lineCount is the number of
            // lines that text needs at this width.
            val contentLayout = StaticLayout(text, contentView.paint, widthLolipop, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, true)

            val lines = kotlin.math.min(4, contentLayout.lineCount)

            contentView.maxLines = lines

            if (title != null) {
                // The second view gets the lines left over from the first, up to four in total
                val titleLines = kotlin.math.max(0, 4 - contentLayout.lineCount)
                title.visibility = if (titleLines <= 0) View.GONE else View.VISIBLE
                title.maxLines = titleLines

                TextViewStyles.prepare(title)

                title.text = if (titleLines > 0) article.supplements else null
            }
        }

        // Runs on every bind, including when the width check skipped the split.
        TextViewStyles.apply(contentView, null, styleOptions, title)
    }
}
