/*
 * Consumes RxJava values in one of two modes, and the first, second and value arguments are cast
 * to match the mode.
 */
package app.radio.ui

import com.hola.ipad.stdviewer.R
import com.evsanor.pressreader.android.radio.events.ArticleNavEvent
import com.evsanor.pressreader.android.radio.v2.ui.RadioEvent
import com.evsanor.pressreader.android.radio.v2.ui.RadioUpdate
import com.evsanor.pressreader.android.radio.v2.ui.RadioViewModel
import com.evsanor.pressreader.android.reading.nativeflow.comments.BaseCommentsThreadView
import comments.CommentThreadItem
import provider.RadioDataProvider
import java.text.SimpleDateFormat
import java.util.Locale

// type 0 handles radio article changes, any other type applies comment ratings
class RadioEventConsumer(
    val type: Int,
    val first: Any?,
    val second: Any?
) : io.reactivex.functions.Consumer<Any> {
    override fun accept(value: Any) {
        when (type) {
            // A null date gives an empty date text, so the subtitle becomes " · Section" or is
            // empty.
            0 -> {
                val viewModel = first as RadioViewModel
                val provider = second as RadioDataProvider
                val articleEvent = value as ArticleNavEvent
                val article = articleEvent.article

                viewModel.currentWebArticle = article
                viewModel.postEvent(RadioEvent.ArticleSelected(articleEvent))

                // The page update is posted only when the provider's index differs from the last
                // one seen, so repeated events on the same page do not post it again.
                if (viewModel.lastPageIndex != provider.currentIndex() && provider.pages() != null) {
                    val page = provider.pages()!![provider.currentIndex()]
                    viewModel.postUpdate(RadioUpdate.PageChanged(page))
                    viewModel.lastPageIndex = provider.currentIndex()
                }

                val formattedDate = article.date?.let {
                    SimpleDateFormat(
                        viewModel.serviceManager.context.getString(R.string.date_format_1),
                        Locale.getDefault()
                    ).format(it)
                } ?: ""

                // Looking up the page can throw. Any failure is logged with Timber and counted as
                // no page, and the subtitle then shows only the date.
                val hasPage = runCatching {
                    provider.pages()?.get(provider.currentIndex()) != null
                }
                hasPage.exceptionOrNull()?.let { timber.log.Timber.Forest.e(it) }

                if (hasPage.getOrDefault(false)) {
                    // The article's section name wins over the page title, so a page with the
                    // title "Sports" and the section "Hockey" gives "12 May · Hockey".
                    val pageName = article.sectionName
                        ?: provider.pages()!![provider.currentIndex()].title
                    val subtitle = String.format("%s · %s", formattedDate, pageName)
                    viewModel.postUpdate(RadioUpdate.SubtitleChanged(subtitle))
                } else {
                    viewModel.postUpdate(
                        RadioUpdate.SubtitleChanged(
                            String.format("%s", formattedDate)
                        )
                    )
                }
            }

            else -> {
                // For comment ratings the array must hold at least three values: positive,
                // negative and the user's own rating. The progress indicator is hidden before the
                // updated entry is handed back to the view.
                val view = first as BaseCommentsThreadView
                val item = second as CommentThreadItem.Entry
                val ratings = value as IntArray
                view.dismissProgress()
                val comment = item.comment
                comment.positiveRating = ratings[0]
                comment.negativeRating = ratings[1]
                comment.userRating = ratings[2]
                view.onCommentAction(item)
            }
        }
    }
}
