package app.text

/** String helpers of the app. */
object StringUtils {
    @JvmStatic
    fun isNotEmpty(text: CharSequence?): Boolean = !text.isNullOrEmpty()

    /** text without any occurrence of tag. */
    @JvmStatic
    fun removeTag(tag: String, text: String): String = text.replace(tag, "")

    /** The two strings joined; a null counts as empty. */
    @JvmStatic
    fun concat(first: String?, second: String?): String = (first ?: "") + (second ?: "")

    /** Whether cid can name a publication: a non-empty code of letters and digits (for example "9ab3"). */
    @JvmStatic
    fun isValidCid(cid: String?): Boolean = !cid.isNullOrEmpty() && cid.all { it.isLetterOrDigit() }

    /** Whether text holds anything but blanks. */
    @JvmStatic
    fun hasText(text: String?): Boolean = !text.isNullOrBlank()
}
