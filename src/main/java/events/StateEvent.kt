package events

import com.evsanor.pressreader.android.core.catalog.CatalogIssue

/**
 * Posted on the event bus once a publication has been saved for download or removed (or its
 * saved state put back after a failure), so screens that list publications reload.
 */
class StateEvent(@JvmField val newspaper: CatalogIssue)
