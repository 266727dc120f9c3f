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
}
