package com.lanvinix.pressreader.android.presentation.ui.screens

import catalog.Category

/** What the publications catalog screen asks its navigator to do (handleActionContinuation). */
sealed class PublicationsCatalogAction {
    object Error : PublicationsCatalogAction()
    object Cancel : PublicationsCatalogAction()
    class Search(val query: String) : PublicationsCatalogAction()
    class CategorySelected(val category: Category) : PublicationsCatalogAction()
    class CategoryLoaded(val category: Category) : PublicationsCatalogAction()
    class CategoryPageLoaded(val category: Category) : PublicationsCatalogAction()
    /** A catalog row tapped: a catalog.IssueItem or catalog.BookItem. */
    class ItemSelected(val item: Any) : PublicationsCatalogAction()
    class PublicationSelected(val cid: String, val title: String?) : PublicationsCatalogAction()
    object Refresh : PublicationsCatalogAction()
}
