package tracking

/** Reports how long the radio was listened to; the app has no such tracker, so there is no instance. */
class RadioTracker {
    companion object {
        @JvmStatic
        fun getInstance(): RadioTracker? = null
    }
}
