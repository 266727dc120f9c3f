/*
 * Presents a LibraryBookItem as a ShareTarget. The cid comes from the wrapped item, and date,
 * subtitle and formatted date return fixed values: the epoch and empty strings.
 */
package app.library2

import java.util.Date
import java.util.Locale

import model.ShareTarget

class BookItemAdapter(val book: LibraryBookItem): ShareTarget() {
    override fun getCid(): String {
        return book.getCid()
    }

    override fun getDate(): Date {
        return Date(0)
    }
    override fun getSubtitle(): String {
        return ""
    }

    override fun GetFormattedDate(format: String?, locale: Locale?): String {
        return ""
    }


}
