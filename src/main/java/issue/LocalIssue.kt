package issue

import app.library.MyLibraryItem
import java.io.File
import java.util.concurrent.atomic.AtomicInteger

/**
 * An issue opened from a folder on the device (intent extras "issue_folder" and "issue_mid") rather than
 * from the library. Its fields come from the queue file "queue/<mid>.xml" beside the folder; the reader
 * treats it as fully downloaded.
 */
class LocalIssue : MyLibraryItem() {
    /** The folder that holds the issue's files. */
    @JvmField var folder: File? = null
    @JvmField var mid: Long = 0
    @JvmField val statusRef: AtomicInteger = AtomicInteger()
    @JvmField var parentName: String? = null
    @JvmField var country: String? = null
    @JvmField var language: String? = null
    @JvmField var smartflowDisabled: Boolean = false
    @JvmField var password: String? = null
    @JvmField var downloadPriority: Int = 0
    @JvmField var pagesReady: Boolean = false
    @JvmField var layoutReady: Boolean = false
    @JvmField var imagesReady: Boolean = false
    @JvmField var hasPdf: Boolean = false
    @JvmField var hasImages: Boolean = false
    @JvmField var hasText: Boolean = false
    @JvmField var hasHighResolution: Boolean = false
    @JvmField var hasSmartLayout: Boolean = false
    @JvmField var hasArticles: Boolean = false
    @JvmField var hasSections: Boolean = false
    @JvmField var hasSupplements: Boolean = false
    @JvmField var hasFonts: Boolean = false
    @JvmField var hasMedia: Boolean = false
    @JvmField var hasPageThumbnails: Boolean = false
    @JvmField var hasTranslations: Boolean = false
    @JvmField var hasAudio: Boolean = false

    /** Points the item's storage at the folder; the issue's files are read from there. */
    fun initialize() {
        isLocal = true
        storageDir = folder
    }

    /** The directory that holds the folder and the "queue" directory of queue files. */
    fun getDataDir(create: Boolean): File? {
        val dir = folder?.absoluteFile?.parentFile ?: return null
        if (create) {
            dir.mkdirs()
        }
        return dir
    }
}
