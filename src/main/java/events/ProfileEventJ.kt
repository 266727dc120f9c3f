package events

import app.search.Catalog

/**
 * Posted on the bus after a service's catalog loaded its items and stamped its update time and
 * language, so screens listing that catalog show the new items.
 */
class ProfileEventJ(val catalog: Catalog, val items: List<*>)
