package app.books

import android.content.Context

/** The resources an article view reads, from the context it is made with (one per injection). */
class ResourceProvider(@JvmField val context: Context)
