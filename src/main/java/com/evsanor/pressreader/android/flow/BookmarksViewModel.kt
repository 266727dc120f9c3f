package com.evsanor.pressreader.android.flow

import adapters.CollectionDataProvider
import androidx.lifecycle.ViewModel
import app.feed3.BaseFeed

/** What the bookmarks screen keeps across its views: its feed and the collections ticked for it. */
class BookmarksViewModel : ViewModel() {

    /** The feed the screen shows (a CollectionDataProvider once the screen made it). */
    var dataProvider: BaseFeed? = null

    /** The ticked collections' articles are shown from the next load on (none: the screen's collection). */
    fun applySelection(selection: Set<String>) {
        (dataProvider as? CollectionDataProvider)?.selection = HashSet(selection)
    }
}
