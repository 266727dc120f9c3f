package pricing

/** Reads the amount out of a price as the store shows it, e.g. "$4.99", "4,99 €" or "CA$1,299.00". */
object PriceParser {
    private val AMOUNT = Regex("\\d[\\d.,\\s\\u00a0]*")

    /**
     * The first number in the text; the last '.' or ',' followed by one or two digits is the
     * decimal separator, other separators group thousands. Throws NumberFormatException when the
     * text holds no number (null included).
     */
    @JvmStatic
    fun parse(text: String?): Float {
        val match = AMOUNT.find(text ?: "") ?: throw NumberFormatException("No price in \"$text\"")
        val digits = match.value.trim().replace(Regex("[\\s\\u00a0]"), "")
        val decimal = Regex("[.,](\\d{1,2})$").find(digits)
        val whole = (if (decimal != null) digits.substring(0, decimal.range.first) else digits).replace(Regex("[.,]"), "")
        val amount = if (decimal != null) "$whole.${decimal.groupValues[1]}" else whole
        return amount.toFloat()
    }
}
