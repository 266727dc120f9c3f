package services

import android.content.Context
import java.io.File

/** Where the app keeps its files: the external files folder, or the internal one without it. */
class FileStorage(context: Context) {
    val root: File = context.getExternalFilesDir(null) ?: context.filesDir
}
