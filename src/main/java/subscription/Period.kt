package subscription

/**
 * The length of a bundle's subscription period, from its period text ("1m", "3m", "6m", "12m",
 * "24m", "7d", "14d"); Months is any other number of months. Bundles parcel it by ordinal, so new
 * values go at the end.
 */
enum class Period {
    Monthly,
    Quarterly,
    HalfYearly,
    Yearly,
    BiYearly,
    Weekly,
    BiWeekly,
    Months
}
