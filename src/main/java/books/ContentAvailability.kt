package books

/**
 * Whether a book can be read: on the device already (downloaded), readable with the access the
 * server granted, for sale (its products), or neither.
 */
sealed class ContentAvailability {
    object Downloaded : ContentAvailability()

    class Accessible(val access: Any?) : ContentAvailability()

    class Purchasable(val products: List<Any>) : ContentAvailability()

    object Unavailable : ContentAvailability()

    /** Readable because a sponsor pays for it (the sponsor named on the details). */
    class Sponsored(val sponsorInfo: SponsorInfo?) : ContentAvailability()

    /** Readable as part of a sponsored bundle. */
    class SponsoredBundle(val sponsorInfo: SponsorInfo?) : ContentAvailability()

    class SponsorInfo(private val sponsor: Sponsor?) {
        fun extractValue(): Sponsor? = sponsor
    }

    data class Sponsor(val name: String?)
}
