package books

/** Whether a book can be read: available (with the access the server granted), for sale (its products), or neither. */
sealed class ContentAvailability {
    class Available(val access: Any?) : ContentAvailability()

    class Purchasable(val products: List<Any>) : ContentAvailability()

    object Unavailable : ContentAvailability()
}
