package events

import app.search.Catalog
import com.evsanor.pressreader.android.core.catalog.CatalogIssue

/**
 * Posted on the bus by a service's catalog after it stored the latest issue dates of issues.
 */
class ProfileEventL(val catalog: Catalog, val issues: List<CatalogIssue>)
