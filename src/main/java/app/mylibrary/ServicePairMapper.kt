/*
 * Pairs a library item with the action dialog fixed at construction, item first, the form
 * BookLoadMapper emits.
 */
package app.mylibrary

import app.library2.LibraryBookItem

class ServicePairMapper(val service: OpenBookHelper.ActionDialog) : (LibraryBookItem) -> Pair<LibraryBookItem, OpenBookHelper.ActionDialog> {
    override fun invoke(it: LibraryBookItem): Pair<LibraryBookItem, OpenBookHelper.ActionDialog> = (it to service)
}
