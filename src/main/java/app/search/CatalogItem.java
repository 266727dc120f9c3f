package app.search;

/**
 * Common base of what the catalog lists: issues, bundles, the titles of a bundle and categories.
 * timestamp is the time of the catalog load that built the item.
 */
public abstract class CatalogItem {
    public long timestamp;
}
