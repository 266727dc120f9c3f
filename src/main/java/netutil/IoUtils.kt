/*
 * Provides static stream, JSON and map helpers. copyStream pumps an input into an output in reused
 * chunks. toException turns an error JSON object into an exception. createLinkedHashMap sizes its
 * map so the requested count fits: 12 gives 12/0.75+1 = 17, 2 gives 3, and 2^30 or more gives
 * Int.MAX_VALUE.
 */
package netutil

import com.google.gson.JsonElement
import com.evsanor.pressreader.android.core.net.exception.IssueBuyingRequiredException
import java.io.FilterInputStream
import java.io.OutputStream

object IoUtils {
    @JvmStatic
    fun copyStream(stream: FilterInputStream, out: OutputStream) {
        // The buffer has Kotlin's DEFAULT_BUFFER_SIZE (8 KiB) and is reused for every read.
        val buffer = ByteArray(DEFAULT_BUFFER_SIZE)
        var r = stream.read(buffer)
        // read returns -1 at end of stream. A result of 0 writes nothing and reads again. Neither
        // stream is flushed or closed here.
        while (r >= 0) {
            out.write(buffer, 0, r)
            r = stream.read(buffer)
        }
    }

    @JvmStatic
    fun toException(data: JsonElement): Exception {
        // Gson's asJsonObject throws if data is not a JSON object.
        val json = data.asJsonObject
        if (json.has("StatusText")) {
            val statusText = json["StatusText"].asString
            // Three status texts become IssueBuyingRequiredException. Any other text becomes a
            // RuntimeException carrying it, so {"StatusText":"X"} gives RuntimeException("X").
            val error = when (statusText) {
                "IssueBuyingRequired", "SubscriptionRequired", "SubscriptionNotValid" -> IssueBuyingRequiredException()
                else -> RuntimeException(statusText)
            }
            return error
        } else {
            // Without StatusText, the message is the whole JSON text.
            return RuntimeException(data.toString())
        }
    }

    // Initial capacity that holds `capacity` entries under the default 0.75 load factor
    @JvmStatic
    fun <K, V> createLinkedHashMap(capacity: Int) = LinkedHashMap<K, V>(if (capacity < 3) capacity + 1 else if (capacity < (1 shl 30)) (capacity / 0.75f + 1.0f).toInt() else Int.MAX_VALUE)
}
