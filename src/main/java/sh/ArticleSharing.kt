package sh

import android.app.Activity
import android.content.Intent
import com.evsanor.pressreader.android.core.Service
import model.Article

/**
 * Offers the article to the apps that take shared text: its headline as the subject, and the
 * headline with the article's web address (when it has one) as the text. service is the one the
 * article is read through.
 */
fun ShareHelper.share(activity: Activity, service: Service, article: Article) {
    val headline = article.headline()
    val url = article.shareUrl
    val text = if (url.isNullOrEmpty()) headline else headline + "\n" + url
    val intent = Intent(Intent.ACTION_SEND).apply {
        type = "text/plain"
        putExtra(Intent.EXTRA_SUBJECT, headline)
        putExtra(Intent.EXTRA_TEXT, text)
    }
    activity.startActivity(Intent.createChooser(intent, null))
}
