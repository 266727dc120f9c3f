package app.io

import java.io.File

/** File helpers of the app. */
object FileUtils {
    /** Deletes the file, or the folder with everything in it; false when something stayed. */
    @JvmStatic
    fun deleteRecursively(file: File): Boolean = file.deleteRecursively()

    /**
     * Deletes what in the folder was last changed before the cutoff (milliseconds since the
     * epoch), subfolders with everything in them; newer files stay. A missing folder is left alone.
     */
    @JvmStatic
    fun deleteOlderThan(dir: File, cutoffMillis: Long) {
        dir.listFiles()?.forEach { file ->
            if (file.lastModified() < cutoffMillis) deleteRecursively(file)
        }
    }

    /** The whole stream as UTF-8 text; the stream is closed. */
    @JvmStatic
    fun read(input: java.io.InputStream): String = input.bufferedReader(Charsets.UTF_8).use { it.readText() }

    /** Writes text to the file as UTF-8, replacing what it held; missing folders are made. */
    @JvmStatic
    fun write(file: File, text: String) {
        file.parentFile?.mkdirs()
        file.writeText(text, Charsets.UTF_8)
    }
}
