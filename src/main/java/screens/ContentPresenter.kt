package screens

import android.content.Context

/** Presents a content screen's data in the given context (messages such as errors are shown there). */
open class ContentPresenter(@JvmField val context: Context)
