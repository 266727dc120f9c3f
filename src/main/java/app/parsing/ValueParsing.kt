package app.parsing

/** Reading numbers out of the text values of server responses (XML attributes). */
object ValueParsing {
    /**
     * value read as an integer in the given radix; a missing value, or one that is not a number,
     * gives defaultValue.
     */
    @JvmStatic
    fun parseIntOrDefault(radix: Int, defaultValue: Int, value: String?): Int =
        value?.toIntOrNull(radix) ?: defaultValue
}
