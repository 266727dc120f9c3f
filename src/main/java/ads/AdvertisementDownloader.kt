package ads

import timber.log.Timber
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.util.Collections

/**
 * Fetches advertisement bags into an issue's folder. inProgress holds the ids of the issues whose
 * bags are being fetched, so one issue is not fetched twice at once.
 */
class AdvertisementDownloader {
    val inProgress: MutableSet<String?> = Collections.synchronizedSet(HashSet())

    companion object {
        @JvmField
        val instance = AdvertisementDownloader()

        /**
         * Downloads url into target, through a temporary file beside it, so a failed download never
         * leaves a partial bag behind. Returns whether the file was written.
         */
        @JvmStatic
        fun download(target: File, url: String?): Boolean {
            if (url.isNullOrEmpty()) return false
            val temp = File(target.parentFile, target.name + ".tmp")
            var connection: HttpURLConnection? = null
            return try {
                connection = URL(url).openConnection() as HttpURLConnection
                if (connection.responseCode != HttpURLConnection.HTTP_OK) return false
                connection.inputStream.use { input -> temp.outputStream().use { input.copyTo(it) } }
                target.delete()
                temp.renameTo(target)
            } catch (e: Exception) {
                Timber.e(e)
                temp.delete()
                false
            } finally {
                connection?.disconnect()
            }
        }
    }
}
