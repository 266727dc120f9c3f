package app.download

import android.os.Handler
import android.os.Looper
import android.widget.Toast
import app.di2.AppContainer
import app.dialogs.TaskExecutor
import app.library.MyLibraryItem
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.atomic.AtomicReference

/**
 * Downloads one file of a library item. urls are alternatives for the same content, tried in
 * order until one answers; the body goes to a temporary file beside file and replaces it only when
 * complete. Progress goes to progressListener; the end, successful or not, to completeCallback and
 * callback. A cancelled job stops between reads and reports failure.
 */
class DownloadJob(
    @JvmField val kind: Int,
    urls: List<String?>,
    @JvmField val file: File,
    @JvmField val item: MyLibraryItem
) : TaskExecutor.CancellableTask() {
    @JvmField @Volatile var urls: List<String?> = urls

    @JvmField val progressListener = AtomicReference<ProgressListener?>()
    @JvmField val completeCallback = AtomicReference<CompletionListener?>()
    @JvmField val callback = AtomicReference<Callback?>()

    interface ProgressListener {
        fun onProgress(done: Long, total: Long)
    }

    interface CompletionListener {
        fun onComplete(result: File, success: Boolean)
    }

    interface Callback {
        fun onDownloadFinished(file: File, success: Boolean)
    }

    override fun run() {
        var success = false
        for (url in urls) {
            if (cancelled.get()) break
            if (url.isNullOrEmpty()) continue
            if (fetch(url)) {
                success = true
                break
            }
        }
        completeCallback.get()?.onComplete(file, success)
        callback.get()?.onDownloadFinished(file, success)
    }

    private fun fetch(url: String): Boolean {
        val temp = File(file.parentFile, file.name + ".part")
        var connection: HttpURLConnection? = null
        try {
            file.parentFile?.mkdirs()
            connection = URL(url).openConnection() as HttpURLConnection
            if (connection.responseCode != HttpURLConnection.HTTP_OK) return false
            val total = connection.contentLengthLong
            var done = 0L
            connection.inputStream.use { input ->
                temp.outputStream().use { output ->
                    val buffer = ByteArray(16 * 1024)
                    while (true) {
                        if (cancelled.get()) return false
                        val read = input.read(buffer)
                        if (read < 0) break
                        output.write(buffer, 0, read)
                        done += read
                        progressListener.get()?.onProgress(done, total)
                    }
                }
            }
            file.delete()
            return temp.renameTo(file)
        } catch (e: Exception) {
            timber.log.Timber.e(e)
            return false
        } finally {
            connection?.disconnect()
            temp.delete()
        }
    }

    companion object {
        /** Shows the message (a string resource) briefly, on the main thread. */
        @JvmStatic
        fun showMessage(resId: Int) {
            val context = AppContainer.getInstance()?.appContext ?: return
            Handler(Looper.getMainLooper()).post {
                Toast.makeText(context, resId, Toast.LENGTH_SHORT).show()
            }
        }
    }
}
