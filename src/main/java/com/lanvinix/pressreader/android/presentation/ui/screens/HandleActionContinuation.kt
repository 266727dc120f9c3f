/*
 * Turns one catalog screen action into a single CatalogNavigator call. Errors show an error,
 * cancel closes, search opens with its query, and all three category actions open the catalog for
 * their category. A selected item opens as an issue by cid and date or as a book by its id as
 * text, and any other item type throws IllegalStateException. Publications open by cid and title,
 * and Refresh refreshes.
 */
package com.lanvinix.pressreader.android.presentation.ui.screens

import catalog.BookItem
import catalog.IssueItem
import navigation.CatalogNavigator

internal suspend fun handleActionContinuation(
    action: PublicationsCatalogAction,
    catalogNavigator: CatalogNavigator
) {
    when (action) {
        is PublicationsCatalogAction.Error -> {
            catalogNavigator.showError()
        }

        is PublicationsCatalogAction.Cancel -> {
            catalogNavigator.close()
        }

        is PublicationsCatalogAction.Search -> {
            catalogNavigator.openSearch(action.query)
        }

        is PublicationsCatalogAction.CategorySelected -> {
            catalogNavigator.openCatalog(action.category)
        }

        is PublicationsCatalogAction.CategoryLoaded -> {
            catalogNavigator.openCatalog(action.category)
        }

        is PublicationsCatalogAction.CategoryPageLoaded -> {
            catalogNavigator.openCatalog(action.category)
        }

        is PublicationsCatalogAction.ItemSelected -> {
            when (val item = action.item) {
                is IssueItem -> {
                    catalogNavigator.openIssue(item.cid, item.issueDate)
                }

                is BookItem -> {
                    catalogNavigator.openBook(item.id.toString())
                }

                else -> {
                    error("Not supported.")
                }
            }
        }

        is PublicationsCatalogAction.PublicationSelected -> {
            catalogNavigator.openPublication(action.cid, action.title)
        }

        PublicationsCatalogAction.Refresh -> {
            catalogNavigator.refresh()
        }
    }
}
