package library.books

import app.library.MyLibraryItem
import app.library2.LibraryBookItem

/**
 * Book items go through booksRepository.removeBook, with item.remove() in the following step.
 * Other items are only removed locally.
 */
class RemoveFromStoreFunction(private val repositoryHolder: SelectionStore) : (MyLibraryItem) -> bv.s_2<Unit> {
    override fun invoke(item: MyLibraryItem): bv.s_2<Unit> {
        if (item is LibraryBookItem) {
            val removal = ov.u_2(
                ov.r_2(repositoryHolder.booksRepository.removeBook(item)) { _: Unit -> item.remove() },
                EmptyOnErrorMapper.ERROR_TO_EMPTY
            )
            return removal
        } else {
            return ov.p_2(ItemRefreshCallable(item))
        }
    }
}
