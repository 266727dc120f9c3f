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
}
