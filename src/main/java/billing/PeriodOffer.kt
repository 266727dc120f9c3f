package billing

/**
 * A subscription offer of the store: its id and name, and its phases in order. Each phase holds
 * its pricing, whose prices give a billing period (ISO-8601, e.g. "P1M"), the formatted price and
 * the number of periods it lasts (zero or below for a free trial).
 */
data class PeriodOffer(
    val id: String?,
    val name: String?,
    val phases: List<Phase>?
) {
    data class Phase(val pricing: Pricing?)

    data class Pricing(val prices: List<Price>?)

    data class Price(
        val period: String?,
        val price: String?,
        val duration: Int
    )
}
