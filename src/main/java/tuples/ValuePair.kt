package tuples

/** Two values carried together, e.g. a bundle value with its key, or a service with a cid. */
data class ValuePair<out A, out B>(@JvmField val first: A, @JvmField val second: B)
