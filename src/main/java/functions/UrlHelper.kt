package functions

import java.net.URL

/** The URL functions of the app's Rx map steps (UrlMapper). */
object UrlHelper {
    /** A Kotlin function that makes a URL of a value. */
    interface UrlFunction : (Any?) -> URL
}
