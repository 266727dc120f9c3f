package progress

import mylibrary.MyLibraryGroupItem

/** Told when the download of the library item a screen shows moves on. */
interface DownloadProgressListener {
    fun onProgress()

    /** The item watched, or null while there is none. */
    fun getMyLibraryGroupItem(): MyLibraryGroupItem?
}
