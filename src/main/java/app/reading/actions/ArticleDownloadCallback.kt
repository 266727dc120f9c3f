/*
 * Handles a language picked for a downloaded article: it sets the article on the controller,
 * translates its view and, in text view, may show a translation notice dialog. Nothing happens
 * when the controller's view provider returns no view. The original language is taken from the
 * ObjectRef; when that is empty, it is built from languageCode with the locale's display name and
 * no extra entries.
 */
package app.reading.actions

import analytics.DialogTracking
import android.content.Context
import com.evsanor.pressreader.android.reading.nativeflow.ArticleDetailsController
import com.evsanor.pressreader.android.reading.nativeflow.ArticleDetailsView
import app.services.ServiceLocator
import dialogs.DialogChoices
import dialogs.LanguagePickerDialog
import java.util.Locale
import kotlin.jvm.internal.Ref
import translation.Translations.Translation as Lang
import model.Article
import tracking.TranslationScreen
import app.reading.actions.ReadingSection as ViewMode

class ArticleDownloadCallback (
    val owner: ArticleDetailsController,
    val article: Article?,
    val original: Ref.ObjectRef<Lang?>,
    val languageCode: String,
    val context: Context?
) : LanguagePickerDialog.OnLanguageSelectedListener {

    /** original as the translation dialog's "show original" entry, null when none is offered. */
    constructor(owner: ArticleDetailsController, article: Article?, original: Lang?, languageCode: String, context: Context?) :
        this(owner, article, Ref.ObjectRef<Lang?>().apply { element = original }, languageCode, context)

    override fun onLanguageSelected(selected: Lang?) {
        val _this = owner
        val original = original

        val articleDetailsPage: ArticleDetailsView? = _this.viewProvider.invoke()
        if (articleDetailsPage != null) {
            _this.setArticle(article)

            articleDetailsPage.translate(selected)

            // Example: an empty element and languageCode "fr" give a language named by
            // Locale("fr").displayName, such as "French" on an English device.
            val lang: Lang = original.element ?: Lang(languageCode, Locale(languageCode).displayName, arrayOf<String>())
            val accessModel = ServiceLocator
                .getInstance()
                .translation
                .usageTracker

            // The usage tracker decides whether this language pair on the article-details screen
            // needs the notice. The notice needs context and selected to be non-null, asserted
            // with !!.
            if (articleDetailsPage.viewMode === ViewMode.TextView &&
                accessModel.shouldNotify(lang, selected, TranslationScreen.ARTICLE_DETAILS)
            ) {
                DialogChoices().show(
                    context!!,
                    DialogChoices.Choices(lang, selected!!),
                    DialogTracking.Reason.DOWNLOADED_ARTICLE,
                    TranslationNoticeCallback(_this)
                )
            }

        }
    }
}
