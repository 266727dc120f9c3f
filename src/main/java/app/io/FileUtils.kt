package app.io

import java.io.File

/** File helpers of the app. */
object FileUtils {
    /** Deletes the file, or the folder with everything in it; false when something stayed. */
    @JvmStatic
    fun deleteRecursively(file: File): Boolean = file.deleteRecursively()
}
