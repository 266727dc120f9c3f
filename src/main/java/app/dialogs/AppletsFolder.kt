package app.dialogs

import app.io.FileUtils
import java.io.File

/**
 * Empties the folder the app unpacks its web applets into (under the cache folder); the start of
 * the app clears what an earlier run left there. The folder itself stays.
 */
fun FileUtils.clearAppletsFolder() {
    val folder = File(StorageUtils.getCacheDirectory(), "applets")
    folder.listFiles()?.forEach { deleteRecursively(it) }
}
