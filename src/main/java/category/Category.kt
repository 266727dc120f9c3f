/*
 * Lets the category package use the search package's Category directly.
 */
package category

typealias Category = app.search.Category
