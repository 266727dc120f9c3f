/*
 * Receives each URL text from the activation response, fetches that layout JSON synchronously on
 * the io scheduler with the cache bypassed, and stores the articles of every page in Pages for the
 * downloader's item.
 */
package app.library

import android.net.Uri
import android.sax.EndTextElementListener
import com.google.gson.JsonElement
import com.evsanor.pressreader.android.core.net.ServiceRequest
import app.di2.AppContainer

class LayoutArticlesListener(val downloader: MyLibraryItemDownloader) : EndTextElementListener {
    override fun end(body: String) {
        val item = downloader.libraryItem
        val ds = downloader.libraryRepository
        try {
            val userPreferences = AppContainer.getInstance().getAccountManager().userPreferences
            val request = ServiceRequest(userPreferences, Uri.parse(body))
            request.ignoreErrors = true
            request.useCache = false
            // blockingGet holds the calling SAX parse until the response arrives.
            val layoutJson = request.execute().subscribeOn(io.reactivex.schedulers.Schedulers.io()).blockingGet() as JsonElement?
            if (layoutJson != null) {
                val layoutData = layoutJson.asJsonObject
                if (layoutData.has("Pages") && !layoutData["Pages"].isJsonNull) {
                    val pages = layoutData["Pages"].asJsonArray
                    for (pageElement in pages) {
                        val page = pageElement.asJsonObject
                        if (page.has("Articles") && !page["Articles"].isJsonNull) {
                            // Pages with missing or null Articles are skipped, and saveArticles is
                            // called once per page.
                            val articles = page.asJsonObject["Articles"].asJsonArray
                            ds.downloadedArticlesDbAdapter.saveArticles(item, articles)
                        }
                    }
                }
            }
        } catch (err: Throwable) {
            // Any failure, including a body that is not a JSON object, is only logged, so parsing
            // of the rest of the response carries on.
            timber.log.Timber.Forest.e(err)
        }
    }
}
