package data

import android.content.Context

/** The reader's source of issue data, bound to the application context. */
class DataSource(@JvmField val context: Context)
