package util

/** Four values kept together, like Pair and Triple. */
data class Quad<out A, out B, out C, out D>(val first: A, val second: B, val third: C, val fourth: D)
