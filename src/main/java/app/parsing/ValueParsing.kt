package app.parsing

import parsing.NewspaperAttributes

/** Reading numbers out of the text values of server responses (XML attributes). */
object ValueParsing {
    /**
     * value read as an integer in the given radix; a missing value, or one that is not a number,
     * gives defaultValue.
     */
    @JvmStatic
    fun parseIntOrDefault(radix: Int, defaultValue: Int, value: String?): Int =
        value?.toIntOrNull(radix) ?: defaultValue

    /** "1" or "true" (any case) is true; anything else, a missing value included, is false. */
    @JvmStatic
    fun parseBoolean(value: String?): Boolean = NewspaperAttributes.parseBoolean(value)

    /** The server's dates, e.g. "2024-03-18" (the catalog's format). Not thread-safe. */
    @JvmField
    val dateFormat = NewspaperAttributes.dateFormat
}
