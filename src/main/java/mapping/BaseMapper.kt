package mapping

/**
 * Turns one model F into another T (e.g. a billing offer into the price texts a purchase screen
 * shows).
 */
abstract class BaseMapper<F, T> {
    abstract fun map(from: F): T
}
