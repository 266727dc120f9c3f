package bookmarks

import io.reactivex.functions.Consumer

/**
 * Hears the connectivity state (NetworkUtils.subscribeToConnectivity) and hands it to the
 * screen's callback. Kind 0 is the only kind: a text view's translate tool tinted by it.
 */
class ConnectivityListener(private val kind: Int, private val onChange: (Boolean) -> Unit) : Consumer<Boolean> {
    override fun accept(connected: Boolean) {
        onChange(connected)
    }
}
