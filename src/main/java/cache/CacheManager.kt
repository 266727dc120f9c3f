package cache

import android.content.Context
import java.io.File

/** The app's cache folder, as the core graph hands it out. */
class CacheManager(context: Context) {
    val directory: File = context.cacheDir
}
