package com.evsanor.pressreader.android.ui

import library.MyLibraryGroupItem

/** Told when the order screen's download started; gives the library items whose progress shows. */
interface DownloadProgressCallback {
    val myLibraryGroupItem: MyLibraryGroupItem?

    fun onDownloadStarted()
}
