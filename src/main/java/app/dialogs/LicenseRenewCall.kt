/*
 * Renews an item's download license as a Callable. It sends a renew-download-license request with
 * the item's CID and issue date for the account of the item's service. It then copies the
 * expiration date and two flags from the response into the item, saves it through
 * MyLibraryItemDbAdapter and returns the same item.
 */
package app.dialogs

import mylibrary.MyLibraryItemDbAdapter as MyLibraryStorage
import app.api.ActivationRequest
import app.di2.AppContainer
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.Callable
import app.library.MyLibraryItem

class LicenseRenewCall(val item: MyLibraryItem) : Callable<MyLibraryItem> {
    @Throws(ParseException::class)
    override fun call(): MyLibraryItem {

        // Response timestamps are parsed in UTC with milliseconds and a literal Z suffix.
        val sdf: DateFormat =
            SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US)
        sdf.timeZone = TimeZone.getTimeZone("UTC")

        val request = ActivationRequest("renew-download-license", true)

        val dateFormat =
            SimpleDateFormat("yyyy-MM-dd", Locale.US)
        val iDate = dateFormat.format(item.issueDate ?: "")

        request.requestBody =
            "<CID>" + item.cid + "</CID>" +
                    "<issueDate>" + iDate + "</issueDate>"
        val account = AppContainer.getInstance().accountManager.getAccount(item.serviceName)
        request.execute(account, null)

        val item = item
        val doc2 = request.response

        // A malformed date throws ParseException out of call, and the item is then not saved.
        item.expirationDate = sdf.parse(doc2.getChild("expiration-date").value)
        val maxScreenshot = doc2.getChild("max-screenshot").value
        val maxScreenshotInt = maxScreenshot.toIntOrNull()
        // A max-screenshot value of zero or less sets cachedVersion to 1 and a positive one sets
        // it to 0, so "0" gives 1 and "3" gives 0. A non-numeric value leaves the field unchanged.
        if (maxScreenshotInt != null) {
            item.cachedVersion = if (maxScreenshotInt.toInt() <= 0) 1 else 0
        }
        val enableTts = doc2.getChild("TTS-enable").value
        val enableTtsInt = enableTts.toIntOrNull()
        // TTS-enable maps onto radioFlag the same way: a value of zero or less gives 1, a positive
        // value gives 0.
        enableTtsInt?.let {
            item.radioFlag = if (it.toInt() <= 0) 1 else 0
        }
        MyLibraryStorage.update(item)

        return item
    }
}
