/*
 * Reconciles local book items with the remote shelf. Local items whose book cid matches no shelf
 * book id are removed, and then shelf ids with no local cid are collected. The remote list is
 * returned unchanged next to those ids.
 */
package library.books

import li.ShelfItem
import app.library2.LibraryBookItem

internal class MergeLocalRemoteFunction : (List<LibraryBookItem>, List<ShelfItem>) -> Pair<List<ShelfItem>, Set<String>> {
    override fun invoke(local: List<LibraryBookItem>, remote: List<ShelfItem>): Pair<List<ShelfItem>, Set<String>> {
        // Removal happens first, as a side effect. For example, local cids 1 and 2 with shelf ids
        // 2 and 3 remove item 1 and return {"3"}.
        mergeResult(local, remote)
        val identifiers = findMissingBooks(local, remote)
        return Pair(remote, identifiers)
    }

    private fun mergeResult(
        localBooks: List<LibraryBookItem>,
        books: List<ShelfItem?>
    ) {
        // Removing local books that aren't located at shelf
        for (localBook in localBooks) {
            var exists = false
            for (remoteBook in books) {
                // A null book never matches, so its item is removed.
                if (localBook.book?.getCid() ==
                    remoteBook!!.getBookId().toString()
                ) {
                    exists = true
                    break
                }
            }
            if (!exists) {
                localBook.remove()
            }
        }
    }

    private fun findMissingBooks(
        localBooks: List<LibraryBookItem?>,
        remoteBooks: List<ShelfItem?>
    ): Set<String> {
        // Collecting remote books that aren't stored locally
        val missing: MutableSet<String> = LinkedHashSet()
        for (remoteBook in remoteBooks) {
            var exists = false
            for (localBook in localBooks) {
                // This pass compares against the item's own getCid, not book?.getCid.
                if (remoteBook!!.getBookId().toString() ==
                    localBook!!.getCid()
                ) {
                    exists = true
                    break
                }
            }
            if (!exists) {
                // The LinkedHashSet keeps shelf order and stores a repeated id only once.
                missing.add(
                    remoteBook!!.getBookId().toString()
                )
            }
        }
        return missing
    }

    companion object {
        val MERGER = MergeLocalRemoteFunction()
    }
}
