package app.text

/** String helpers of the app. */
object StringUtils {
    /** The two strings joined; a null counts as empty. */
    @JvmStatic
    fun concat(first: String?, second: String?): String = (first ?: "") + (second ?: "")
}
