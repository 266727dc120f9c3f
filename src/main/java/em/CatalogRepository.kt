package em

import android.content.Context

/**
 * The catalog the request helper and the reader cache work with, for the application context the
 * app graph was built on (one per graph).
 */
class CatalogRepository(@JvmField val context: Context)
