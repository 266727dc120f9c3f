package app.provider

/**
 * The app's configuration. appName is the process-wide name the container sets at start (it names
 * the shared preferences and the data folder).
 */
open class AppConfiguration {
    companion object {
        @JvmField
        var appName: String = ""
    }
}
