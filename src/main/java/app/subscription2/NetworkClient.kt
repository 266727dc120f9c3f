package app.subscription2

/**
 * The client the app's server calls go through, as the app container holds it (set once at
 * start through AppContainer.setNetworkClient).
 */
interface NetworkClient {
    /** The address every call's path is put after. */
    val baseUrl: String
}
