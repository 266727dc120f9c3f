package progress

/** Something that shows a progress dialog while an issue loads, and can close it. */
interface DownloadProgress {
    fun dismissDialog()
}
