package app.lookup

/** Gives the instance registered for a class. */
interface ClassResolver {
    fun <T> resolve(type: Class<T>): T
}
