package dates

import java.text.SimpleDateFormat
import java.util.Locale

/** Date formats of the catalog: an issue's date as the catalog and its keys write it. */
object DateUtils {
    /** An issue date, e.g. 2024-03-18. */
    @JvmField
    val DATE_FORMAT = SimpleDateFormat("yyyy-MM-dd", Locale.US)
}
