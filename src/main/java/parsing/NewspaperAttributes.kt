package parsing

import java.text.SimpleDateFormat
import java.util.Locale

/** Reading the attribute values of the catalog's newspaper and bundle elements (XML). */
object NewspaperAttributes {
    /** The server's dates, e.g. "2024-03-18". Not thread-safe, as SimpleDateFormat is not. */
    @JvmField
    val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)

    /** "1" or "true" (any case) is true; anything else, a missing value included, is false. */
    @JvmStatic
    fun parseBoolean(value: String?): Boolean = value == "1" || value.equals("true", ignoreCase = true)

    /** A price such as "4.99"; a missing value, or one that is not a number, is 0. */
    @JvmStatic
    fun parsePrice(value: String?): Float = value?.trim()?.toFloatOrNull() ?: 0F
}
