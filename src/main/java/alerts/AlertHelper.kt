package alerts

/** The app's two-choice alerts (a primary and a secondary button). */
class AlertHelper private constructor() {

    /** Told which of the alert's two buttons the reader pressed. */
    interface Callback {
        fun onPrimary()

        fun onSecondary()
    }
}
