package subscriptions

/**
 * A subscription on offer: its store id and name, the title and formatted price shown to the
 * user, the price as a number with its currency, and the free trial it starts with, if any
 * (trialPeriod as shown, e.g. "7 days").
 */
class SubscriptionProduct(
    val id: String,
    val name: String,
    val title: String,
    val price: String,
    val currency: String,
    val trialPeriod: String? = null
) {
    fun hasTrial(): Boolean = !trialPeriod.isNullOrEmpty()

    /** Fills template with the trial period, then the price, e.g. "%1$s free trial, then %2$s". */
    fun formatTrialText(template: String): String = String.format(template, trialPeriod ?: "", price)
}
