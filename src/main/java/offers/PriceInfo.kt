package offers

/**
 * The texts a purchase screen shows for one offer: description is the full price line (with the
 * trial when there is one), price the per-period price (null when it could not be formatted),
 * buttonLabel the buy button's text.
 */
data class PriceInfo(
    val id: String?,
    val name: String?,
    val description: String?,
    val price: String?,
    val freeTrial: Boolean,
    val buttonLabel: String?
) {
    /** The offer's title (its name), its payment line (the price) and the buy button's text. */
    val title: String? get() = name
    val paymentInfo: String? get() = price
    val buttonText: String? get() = buttonLabel
}
