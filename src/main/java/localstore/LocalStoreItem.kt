package localstore

import app.catalog3.FilterItem

/**
 * A filter button of the local store row (the publications of a hotspot or of the local mirovik
 * store): a chip of the hub's filter row, so the hub hands the same items to the row's FilterData.
 */
typealias LocalStoreItem = FilterItem
