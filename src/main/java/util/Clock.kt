package util

/** The time now, in milliseconds (the repositories' time source). */
open class Clock {
    open fun currentTimeMillis(): Long = System.currentTimeMillis()
}
