/*
 * Turns an issue JSON response into thumbnail URLs, one for each page from 1 to the Pages count,
 * and posts them to the presenter's view with the right-to-left flag. The thumbnail base URL comes
 * from ServiceImageRepository through blockingGet, so invoke blocks its calling thread. If
 * kr_2.a() returns null or the URL is empty, nothing is posted.
 */
package app.issue

import android.text.TextUtils
import app.api.ServiceImageRepository
import app.dialogs.PageUrlBuilder
import image.DimensionUtils
import display.DisplayUtils
import com.google.android.gms.internal.ads.kr_2
import com.google.gson.JsonElement
import com.evsanor.pressreader.android.view.PagesView

class PagesResponseHandler(val presenter: PagesPresenter, val issueCode: String) : (JsonElement) -> Unit {

    override fun invoke(element: JsonElement) {
        var thumbnailServiceUrl: String? = null
        val response = element.asJsonObject
        val pages = response["Pages"].asInt
        val service = kr_2.a()
        if (service != null) {
            thumbnailServiceUrl = ServiceImageRepository.getThumbnailUrls(service).blockingGet() as String?
        }
        if (!TextUtils.isEmpty(thumbnailServiceUrl)) {
            val list = ArrayList<String?>()
            // With Pages at 0 the range 1..0 is empty, so an empty list is still posted.
            for (index in 1..pages) {
                // issueCode needs at least 12 characters: characters 0–3 become sCode and 4–11
                // become papID. A shorter code throws StringIndexOutOfBoundsException.
                val sCode = issueCode.substring(0, 4)
                val papID = issueCode.substring(4, 12)
                val lyID = response["Layout"].asJsonObject["LayoutVersion"].asInt
                // The width is 140 dp converted to pixels and then passed through
                // DimensionUtils.getImageWidth.
                val pxWidth = DimensionUtils.getImageWidth(
                    DisplayUtils.dpToPx(140)
                )
                list.add(
                    presenter.pageFetcher.buildUrl(
                        thumbnailServiceUrl,
                        PageUrlBuilder.Parameters(sCode, index, null, papID, lyID, null, pxWidth, null, null)
                    )
                )
            }
            val rtl = element.asJsonObject["Newspaper"].asJsonObject["IsRightToLeft"].asBoolean
            val pagesData = IssuePagesView.PagesData(list, rtl)
            val pagesView = presenter.issuePagesView as PagesView
            pagesView.post { pagesView.showPages(pagesData) }
        }
    }
}
