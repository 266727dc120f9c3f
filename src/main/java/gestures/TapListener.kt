package gestures

/** Told of a single tap on a view (not a scroll or a long press). */
interface TapListener {
    fun onTap()
}
