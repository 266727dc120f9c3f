package com.evsanor.pressreader.android.flow.base

import collection.CollectionAdapter
import com.evsanor.pressreader.android.flow.BookmarksFragment

/** The list of the bookmarks screen (its adapter). */
fun BookmarksFragment.getAdapter(): CollectionAdapter = adapter
