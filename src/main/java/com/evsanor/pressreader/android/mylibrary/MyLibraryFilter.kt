package com.evsanor.pressreader.android.mylibrary

/** A filter of My Library's downloaded issues, shown by its title in the filter panel. */
class MyLibraryFilter(val title: String) {

    /** Holds the panel whose filters are chosen. */
    interface Listener
}
