package checks

/** Argument checks of the reader's stream set-up. */
object Checks {
    /** Returns value when it is positive, else throws IllegalArgumentException naming the argument. */
    @JvmStatic
    fun verifyPositive(value: Int, name: String): Int {
        if (value <= 0) {
            throw IllegalArgumentException("$name > 0 required but it was $value")
        }
        return value
    }
}
