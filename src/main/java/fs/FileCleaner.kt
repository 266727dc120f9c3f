package fs

import java.io.File

/** Deletes files and folders of the app's storage. */
object FileCleaner {
    /** Deletes file, and everything inside it when it is a folder; a null or missing file is left alone. */
    @JvmStatic
    fun delete(file: File?): Boolean = file != null && file.exists() && file.deleteRecursively()
}
