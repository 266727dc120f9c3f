package app.search;

/**
 * Common base of what the catalog lists: issues, bundles and the titles of a bundle.
 */
public abstract class CatalogItem {
}
