/*
 * Lets the catalog package use the search package's Category directly.
 */
package catalog

typealias Category = app.search.Category
