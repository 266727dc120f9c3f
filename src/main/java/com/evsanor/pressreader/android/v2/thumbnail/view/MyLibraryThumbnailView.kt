package com.evsanor.pressreader.android.v2.thumbnail.view

import android.content.Context
import android.util.AttributeSet

/** The cell of a downloaded issue in My Library: its cover, title and issue date (ThumbnailUpdater binds them; selected while picked for an action). */
class MyLibraryThumbnailView(context: Context, attrs: AttributeSet?) : ThumbnailView(context, attrs)
