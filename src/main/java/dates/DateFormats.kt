package dates

import java.text.SimpleDateFormat
import java.util.Locale

/** The date formats the forms share. */
object DateFormats {
    /** A day as the server writes it: yyyy-MM-dd. */
    @JvmField
    val DATE_FORMAT = SimpleDateFormat("yyyy-MM-dd", Locale.US)
}
