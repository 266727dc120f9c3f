package tracking

import java.net.URLEncoder

/** One call of a custom-profile tracker: the event URL with its {placeholders} filled in. */
class TrackingEvent private constructor(@JvmField val url: String) {
    companion object {
        /** Replaces each placeholder key of params (e.g. "{cid}") in the URL by its URL-encoded value. */
        @JvmStatic
        fun create(url: String, params: Map<String, String>): TrackingEvent {
            var result = url
            for ((key, value) in params) {
                result = result.replace(key, URLEncoder.encode(value, "UTF-8"))
            }
            return TrackingEvent(result)
        }
    }
}
