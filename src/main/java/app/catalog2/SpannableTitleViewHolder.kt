/*
 * Row that formats a string resource with the article's section name, bolds the name and colors
 * the text with the theme's colorOnSecondary. The whole row is a click target that reports the
 * article as a selected section. Both spans are built once per holder and reused on every bind.
 */
package app.catalog2

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import com.facebook.core.R
import com.evsanor.pressreader.android.core.Service
import events.PreviewEventHandler
import feed.ArticleModel
import listeners.ArticleListener
import preview.ArticlePreviewLayoutManager
import app.reading.actions.ReadingSection

class SpannableTitleViewHolder constructor(view: View) : ParallaxViewHolder<ArticleModel>(view) {

    private val titleView: TextView = view.findViewById(R.id.title)

    private val boldStyle = StyleSpan(Typeface.BOLD)

    private val titleColorSpan: ForegroundColorSpan = run {

        val typedValue = TypedValue()
        var theme = view.context.theme
        // The color span uses the resolved attribute's data value as its color.
        theme.resolveAttribute(com.hola.ipad.stdviewer.R.attr.colorOnSecondary, typedValue, true)
        val color = typedValue.data


        ForegroundColorSpan(color)
    }

    override fun recycle() {

    }

    override fun bind(service: Service, model: ArticleModel, listener: ArticleListener, publicationHandler: PreviewEventHandler?, articlePreviewLayoutManager: ArticlePreviewLayoutManager, mode: ReadingSection) {

        with(itemView) {
            setOnClickListener(ModelClickListener(listener, model))
        }

        val sectionName = model.article.sectionName
        val format = itemView.context.getString(com.hola.ipad.stdviewer.R.string.article_homefeed_section_continue_more)
        // This is the position of the first '%' in the raw format, taken as where the name starts
        // once formatted. That holds only when the format has a single placeholder and no earlier
        // text changes length.
        val token = format.indexOf('%')

        val plainTitle = String.format(format, sectionName)

        val spannableString = SpannableStringBuilder(plainTitle)
        // Example: with a format such as "More from %s" and "Sports", the token is 10, so bold
        // covers 10 up to 16.
        spannableString.setSpan(boldStyle, token, token + sectionName.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        // The end assumes a two-character placeholder such as %s. In the example, 12 + 6 - 2 = 16,
        // the whole formatted title.
        spannableString.setSpan(titleColorSpan, 0, format.length + sectionName.length - 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

        titleView.setText(spannableString, TextView.BufferType.SPANNABLE)
    }

}
